/*
 * Overwrites the bush foliage placer's method_23448 to scatter leaves around the tree node's
 * position, starting one block below it. Each layer from 0 to foliageHeight gets a share of
 * leafPlacementAttempts that shrinks with height. Each random spot whose lower neighbour is not
 * excluded goes to the inherited method_34359.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import net.hibiscus.naturespirit.world.foliage_placer.GroundedBushFoliagePlacer;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3746;
import net.minecraft.class_4643;
import net.minecraft.class_4647;
import net.minecraft.class_5819;
import net.minecraft.class_6017;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = GroundedBushFoliagePlacer.class, remap = false)
public abstract class NaturesSpirit$GroundedBushFoliagePlacerMixin extends class_4647 {

    @Shadow
    @Final
    private int leafPlacementAttempts;

    protected NaturesSpirit$GroundedBushFoliagePlacerMixin(final class_6017 radius, final class_6017 offset) {
        super(radius, offset);
    }

    @Overwrite(remap = false)
    protected void method_23448(final class_3746 world, final class_4647.class_8179 placer, final class_5819 random,
                                final class_4643 config, final int trunkHeight, final class_4647.class_5208 treeNode,
                                final int foliageHeight, final int radius, final int offset) {
        final class_2338 root = treeNode.method_27388();
        final int baseX = root.method_10263();
        final int baseY = root.method_10264() - 1;
        final int baseZ = root.method_10260();
        final class_2338.class_2339 leaf = new class_2338.class_2339();
        final class_2338.class_2339 below = new class_2338.class_2339();

        for (int yOffset = 0; yOffset <= foliageHeight; ++yOffset) {
            // Integer division thins the upper layers: with 12 attempts, layers 0 to 3 get 12, 6,
            // 4 and 3 tries.
            final int attempts = leafPlacementAttempts / (yOffset + 1);
            for (int attempt = 0; attempt < attempts; ++attempt) {
                // The second draw is subtracted from the first, so offsets are symmetric about the
                // root column on each axis.
                final int x = baseX + random.method_43048(radius) - random.method_43048(radius);
                final int y = baseY + yOffset;
                final int z = baseZ + random.method_43048(radius) - random.method_43048(radius);
                below.method_10103(x, y - 1, z);
                // Skips a spot only when the state below is exactly the default state of
                // class_2246.field_10124. Any other state below lets the spot through.
                if (world.method_16358(below, state -> state == class_2246.field_10124.method_9564())) {
                    continue;
                }
                leaf.method_10103(x, y, z);
                method_34359(world, placer, random, config, leaf);
            }
        }
    }
}
