/*
 * Follows a proto chunk through three class_9310 steps and checks each section's flat block array.
 * After method_57607, every section has an int array from rawData that reads and writes through to
 * the chunk. After method_57613, no section has an array and every block is still there, including
 * blocks written while unpacked. Running method_57607 again and then method_60556 also leaves a
 * section without an array.
 */
package dev.evtetec.generator_accelerator.common.flat_block_structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.evtetec.generator_accelerator.api.structures.FastBlockStateCache;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_5539;
import net.minecraft.class_9310;
import org.junit.jupiter.api.Test;

class FlatBlockLifecycleTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();

    @Test
    void noiseUnpacksEverySectionAndSpawnAndFullPackThemKeepingEveryBlock() {
        // The chunk starts at y -64 with height 384, so sections 0 to 3 cover y -64 to -1 and
        // section 4 covers y 0 to 15.
        class_2839 chunk = new class_2839(new class_1923(0, 0), null, null, null, null, class_5539.method_39034(-64, 384), null, null);
        chunk.method_12010(new class_2338(1, 2, 3), STONE, false);
        class_2826[] sections = chunk.method_12006();
        // Removing section 2 checks that the steps accept a null entry; the later loop skips it.
        sections[2] = null;

        class_9310.method_57607(null, null, null, chunk);
        int[] raw = LevelChunkSection$FlatBlockArray.rawData(sections[4]);
        assertNotNull(raw);
        assertNotNull(LevelChunkSection$FlatBlockArray.rawData(sections[0]));
        // The index is y << 8 | z << 4 | x; for (1, 2, 3) that is 512 + 48 + 1 = 561.
        assertSame(STONE, FastBlockStateCache.getBlockState(raw[2 << 8 | 3 << 4 | 1]));
        // The same numbers in a different axis order read air, which confirms the layout.
        assertSame(AIR, FastBlockStateCache.getBlockState(raw[3 << 8 | 2 << 4 | 1]));
        chunk.method_12010(new class_2338(5, 7, 9), STONE, false);
        // A write through the chunk after unpacking must show up in the same array, so the array
        // is the live storage and not a copy.
        assertSame(STONE, FastBlockStateCache.getBlockState(raw[7 << 8 | 9 << 4 | 5]), "a write after unpacking");

        class_9310.method_57613(null, null, null, chunk);
        for (class_2826 section : sections) {
            // After packing, no non-null section may still have a raw array.
            assertNull(section == null ? null : LevelChunkSection$FlatBlockArray.rawData(section));
        }
        assertSame(STONE, sections[4].method_12254(1, 2, 3));
        assertSame(STONE, sections[4].method_12254(5, 7, 9));
        // The swapped coordinates read air, so packing kept each block in its own place.
        assertEquals(AIR, sections[4].method_12254(9, 7, 5));

        class_9310.method_57607(null, null, null, chunk);
        class_9310.method_60556(null, null, null, chunk);
        assertNull(LevelChunkSection$FlatBlockArray.rawData(sections[4]));
    }
}
