/*
 * Checks two helpers. A heightmap missing from a floor-region chunk must be built from the chunk's
 * blocks when asked for, either through bts$getOrCreateHeightmapUnsynchronized or through
 * ga$primeFeatureHeightmapsIfMissing. class_5485.getFeatures must return an ObjectArrayList equal
 * to the list it was given.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.class_2791;
import net.minecraft.class_2902.class_2903;
import net.minecraft.class_3233;
import net.minecraft.class_5485;
import net.minecraft.class_6796;
import net.minecraft.class_6885;
import org.junit.jupiter.api.Test;

class ChunkAndBiomeHelpersTest {

    @Test
    void missingHeightmapsArePrimedFromTheChunksBlocks() {
        class_3233 region = FeatureWorlds.floorRegion();
        class_2791 chunk = region.method_8392(0, 0);
        // The heightmap is built from the floor region's blocks, which gives 64 at (4, 4).
        assertEquals(64, ((ChunkAccess$getOrCreateHeightmapUnsynchronized) chunk).bts$getOrCreateHeightmapUnsynchronized(class_2903.field_13197).method_12603(4, 4));

        // A second, fresh region is used so the heightmap built above cannot already be present.
        // All four types are then read at (9, 2), and each must give 64.
        class_2791 other = FeatureWorlds.floorRegion().method_8392(0, 0);
        ((ChunkAccess$primeFeatureHeightmapsUnsynchronized) other).ga$primeFeatureHeightmapsIfMissing();
        for (class_2903 type : List.of(class_2903.field_13197, class_2903.field_13203, class_2903.field_13200, class_2903.field_13202)) {
            assertEquals(64, other.method_12032(type).method_12603(9, 2), type.toString());
        }
    }

    @Test
    void biomeFeatureListsAreKeptAsAnEqualArrayList() {
        List<class_6885<class_6796>> features = List.of(class_6885.method_40246(), class_6885.method_40246());
        class_5485 settings = new class_5485(Map.of(), features);
        assertInstanceOf(ObjectArrayList.class, settings.getFeatures());
        // List.equals compares elements, so the ObjectArrayList equals the immutable input even
        // though the types differ.
        assertEquals(features, settings.getFeatures());
    }
}
