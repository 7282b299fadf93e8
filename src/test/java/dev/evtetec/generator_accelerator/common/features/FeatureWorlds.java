/*
 * Supplies the fixtures that the feature tests share: a stone-floor level wrapped in a world-gen
 * region around chunk (0, 0), a placement context over such a region, a stub generator and a
 * uniform int provider.
 */
package dev.evtetec.generator_accelerator.common.features;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5444;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6017;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_9770;

/** Test levels for feature placement: a stone floor up to y=63 under chunk (0, 0), seen through a world-gen region. */
final class FeatureWorlds {
    /**
     * Stub generator shared by the contexts of both test classes; its only override, method_41044,
     * returns false without using its arguments.
     */
    static final class_2794 GENERATOR = new class_2794() {
        @Override
        protected boolean method_41044(class_7059.class_7060 entry, class_5138 accessor, class_5455 registries, class_7138 noiseConfig,
                                       class_3485 templateManager, long seed, class_2791 chunk, class_1923 chunkPos, class_4076 sectionPos) {
            return false;
        }
    };

    private FeatureWorlds() {}

    static class_3233 floorRegion() {
        class_3218 world = new class_3218(class_5539.method_39034(-64, 384));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Four stone layers, y 60 to 63, so the first free block above the floor is at y =
                // 64.
                for (int y = 60; y < 64; y++) {
                    world.method_8652(new class_2338(x, y, z), class_2246.field_10340.method_9564(), 3);
                }
            }
        }
        // The region is centred on chunk (0, 0), the only chunk that the loops give a floor.
        return new class_3233(world, new class_9770(8), world.method_8392(0, 0));
    }

    static class_5444 context(class_3233 region) {
        return new class_5444(region, GENERATOR, Optional.empty());
    }

    /** A count drawn uniformly from [min, max]. */
    static class_6017 uniform(int min, int max) {
        return new class_6017() {
            @Override
            public int method_35008(class_5819 random) {
                // Makes one draw per sample: uniform(-3, 3) calls method_43048(7) for 0 to 6 and
                // shifts the result to -3 to 3, while uniform(2, 2) still calls method_43048(1).
                return random.method_43048(max - min + 1) + min;
            }
        };
    }
}
