/*
 * Runs two terrain extensions from the biomeswevegone library on one chunk during generation. It
 * takes this thread's GABWGBiomeCache and resets it with values from the generation context and
 * server level, which yields a position-to-biome function. It then looks up two noise parameter
 * entries in the region's registry and passes these to the crag garden extension and then the
 * basalt barrera extension.
 */
package dev.evtetec.generator_accelerator.common.features.compat.biomeswevegone;

import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_5216;
import net.minecraft.class_6731;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9312;
import net.potionstudios.biomeswevegone.world.level.levelgen.customterrain.BasaltBarreraExtension;
import net.potionstudios.biomeswevegone.world.level.levelgen.customterrain.CragGardenExtension;

public final class GABWGExtensions {

    /**
     * ThreadLocal gives each generating thread its own cache, created on its first get and reused
     * after that, so threads never share one instance.
     */
    private static final ThreadLocal<GABWGBiomeCache> BIOME_CACHE =
            ThreadLocal.withInitial(GABWGBiomeCache::new);

    private GABWGExtensions() {
    }

    public static void runExtensions(class_9312 worldGenContext,
                                     class_2791 chunk,
                                     class_3218 serverLevel,
                                     class_3233 worldGenRegion) {
        // Both extensions below get this same getter, so they read biomes through one reset of
        // this thread's cache.
        Function<class_2338, class_6880<class_1959>> biomeGetter = BIOME_CACHE.get()
                .reset(worldGenContext.comp_2435(),
                        worldGenContext.comp_2434().method_14178().method_41248().method_42371(),
                        serverLevel.method_8412());

        class_2378<class_5216.class_5487> noiseRegistry = worldGenRegion.method_30349().method_30530(class_7924.field_41244);

        class_5216.class_5487 erosion = noiseRegistry.method_31140(class_6731.field_35373);
        class_5216.class_5487 jagged = noiseRegistry.method_31140(class_6731.field_35675);

        CragGardenExtension.runCragGardenExtension(biomeGetter, chunk, serverLevel.method_8412(), erosion, jagged);
        BasaltBarreraExtension.runBasaltBarreraExtension(biomeGetter, chunk, worldGenRegion, worldGenContext.comp_2435());
    }
}
