// Stand-in for Minecraft's TreeFeature (yarn TreeFeature). Growing a tree by its trunk and foliage placers is the
// game's and is not rebuilt: doPlace grows a plain tree, a trunk of five logs under two 5x5 layers of leaves and a
// 3x3 layer above them, through the same setters.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_2944 extends class_3031<class_4643> {
    public class_2944() {
        super(null);
    }

    /** generate (final in vanilla): Generator Accelerator overwrites it. */
    @Override
    public final boolean method_13151(class_5821<class_4643> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** doPlace: the tree grows only where its column, seven blocks up, is air or leaves. */
    protected boolean method_12775(class_5281 world, class_5819 random, class_2338 pos, BiConsumer<class_2338, class_2680> rootPlacer,
                                   BiConsumer<class_2338, class_2680> trunkPlacer, class_4647.class_8179 foliagePlacer, class_4643 config) {
        // random, config and rootPlacer go unused; Minecraft's tree takes its height and shape
        // from them.
        for (int dy = 0; dy < 7; dy++) {
            if (!world.method_16358(pos.method_10069(0, dy, 0), state -> state.method_26215() || state.method_26204() instanceof class_2397)) {
                return false;
            }
        }
        for (int dy = 0; dy < 5; dy++) {
            trunkPlacer.accept(pos.method_10069(0, dy, 0), class_2246.field_10431.method_9564());
        }
        for (int dy = 3; dy <= 5; dy++) {
            int radius = dy == 5 ? 1 : 2;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 leaf = pos.method_10069(dx, dy, dz);
                    if ((dx != 0 || dz != 0 || dy == 5) && world.method_22347(leaf)) {
                        foliagePlacer.method_49240(leaf, class_2246.field_10503.method_9564());
                    }
                }
            }
        }
        return true;
    }
}
