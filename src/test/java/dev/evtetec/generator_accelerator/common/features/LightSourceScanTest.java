/*
 * Checks that method_51524 reports a chunk's glowstone in one fixed order in three cases: the
 * class_2839 as built, the same chunk after each section is unpacked into a flat array through
 * LevelChunkSection$FlatBlockArray, and a class_2818 seen through a class_2821. The visitor in
 * scan asserts that each reported state is glowstone, so the stone block set alongside must not be
 * reported.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2818;
import net.minecraft.class_2821;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_5539;
import org.junit.jupiter.api.Test;

class LightSourceScanTest {
    private static final class_2680 GLOWSTONE = class_2246.field_10171.method_9564();
    private static final class_5539 HEIGHT = class_5539.method_39034(-64, 384);
    /**
     * Chunk (1, -2) covers x 16 to 31 and z -32 to -17, and every position set below lies inside
     * it.
     */
    private static final class_1923 POS = new class_1923(1, -2);

    /** Glowstone in section 1 at two columns, and one higher up, all in chunk (1, -2). */
    private static <C extends class_2791> C withGlowstone(C chunk) {
        // With the bottom at -64, y = 0 falls in section 4 and y = -40 in section 1.
        chunk.method_12010(new class_2338(16, 0, -32), GLOWSTONE, false);
        chunk.method_12010(new class_2338(18, -40, -27), GLOWSTONE, false);
        chunk.method_12010(new class_2338(21, -40, -30), GLOWSTONE, false);
        chunk.method_12010(new class_2338(20, -39, -32), class_2246.field_10340.method_9564(), false);
        return chunk;
    }

    private static List<String> scan(class_2791 chunk) {
        List<String> found = new ArrayList<>();
        chunk.method_51524((pos, state) -> {
            assertEquals(GLOWSTONE, state);
            found.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
        });
        return found;
    }

    @Test
    void lightSourcesComeInVanillaOrderWithOrWithoutAFlatArrayAndThroughAnImposter() {
        // The lower section comes first; within section 1, local (x 5, z 2) from (21, -40, -30)
        // precedes local (x 2, z 5) from (18, -40, -27), so z is ordered before x.
        List<String> expected = List.of("21,-40,-30", "18,-40,-27", "16,0,-32");
        class_2839 chunk = withGlowstone(new class_2839(POS, null, null, null, null, HEIGHT, null, null));
        assertEquals(expected, scan(chunk), "packed");
        for (class_2826 section : chunk.method_12006()) {
            // Unpacking changes only the section storage, so the scan must give the same list.
            LevelChunkSection$FlatBlockArray.get(section).bts$unpackForGeneration();
        }
        assertEquals(expected, scan(chunk), "flat arrays");

        class_2821 imposter = new class_2821(withGlowstone(new class_2818(new class_1937(HEIGHT), POS, null)), false);
        assertEquals(expected, scan(imposter), "through an ImposterProtoChunk");
    }
}
