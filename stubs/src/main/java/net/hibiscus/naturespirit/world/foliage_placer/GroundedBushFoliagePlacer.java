// Stand-in for Nature's Spirit's GroundedBushFoliagePlacer: Generator Accelerator overwrites its foliage (which
// throws here otherwise); Nature's Spirit's own foliage is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.foliage_placer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3746;
import net.minecraft.class_4643;
import net.minecraft.class_4647;
import net.minecraft.class_5819;
import net.minecraft.class_6017;

public class GroundedBushFoliagePlacer extends class_4647 {
    private final int leafPlacementAttempts;

    public GroundedBushFoliagePlacer(class_6017 radius, class_6017 offset, int leafPlacementAttempts) {
        super(radius, offset);
        this.leafPlacementAttempts = leafPlacementAttempts;
    }

    @Override
    protected void method_23448(class_3746 world, class_8179 placer, class_5819 random, class_4643 config, int trunkHeight,
                                class_5208 treeNode, int foliageHeight, int radius, int offset) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** From one below the node up, fewer tries each level: leaves at random spots within the radius, only over a non-air block. */
    public void original(class_3746 world, class_8179 placer, class_5819 random, class_4643 config, int trunkHeight,
                         class_5208 treeNode, int foliageHeight, int radius, int offset) {
        class_2338 base = treeNode.method_27388().method_10069(0, -1, 0);
        for (int y = 0; y <= foliageHeight; ++y) {
            for (int attempt = 0; attempt < this.leafPlacementAttempts / (y + 1); ++attempt) {
                class_2338 pos = base.method_10069(random.method_43048(radius) - random.method_43048(radius), y,
                        random.method_43048(radius) - random.method_43048(radius));
                if (!world.method_16358(pos.method_10069(0, -1, 0), state -> state == class_2246.field_10124.method_9564())) {
                    method_34359(world, placer, random, config, pos);
                }
            }
        }
    }
}
