/*
 * Checks three surface-rule filters that clear bits in a 4096-bit mask, one bit for each block of
 * a 16×16×16 section. Each test starts from a full mask and a context whose section begins at
 * world y 64, so local y n stands for world y 64 + n. It applies one condition and reads single
 * positions back through the y, z, x packing in kept. The Y and gradient nodes filter a Mask4096
 * with scratch space, and the stone-depth condition filters a BitSet indexed the same way.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.BitSet;

import dev.evtetec.generator_accelerator.common.surface.compiler.mask.Mask4096;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;
import dev.evtetec.generator_accelerator.common.surface.vector.rules.VectorStoneDepthCondition;
import dev.evtetec.generator_accelerator.common.utils.FastPositionalRandom;
import net.minecraft.class_2960;
import net.minecraft.class_5284;
import net.minecraft.class_5820;
import net.minecraft.class_5843;
import net.minecraft.class_5932;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_6953;
import net.minecraft.class_7138;
import org.junit.jupiter.api.Test;

class SurfaceConditionNodesTest {

    /**
     * Setting each word to -1 sets all 64 bits, so every one of the 4096 positions starts kept and
     * only the filter under test clears bits.
     */
    private static Mask4096 full() {
        Mask4096 mask = new Mask4096();
        java.util.Arrays.fill(mask.words(), -1L);
        return mask;
    }

    private static boolean kept(Mask4096 mask, int x, int y, int z) {
        // The index is y-major, then z, then x. For (3, 2, 3) it is 512 + 48 + 3 = 563, which is
        // word 8, and Java's shift uses only the low six bits, so the bit is 51.
        int index = y << 8 | z << 4 | x;
        return (mask.words()[index >>> 6] & 1L << index) != 0;
    }

    private static VectorChunkContext context() {
        VectorChunkContext context = new VectorChunkContext();
        context.sectionStartY = 64;
        class_6910 zero = new class_6916.class_6923(0.0);
        // All eight density functions are the constant 0 and the seed is fixed at 11, so the
        // positional randoms drawn from this state repeat from run to run.
        context.randomState = new class_7138(new class_5284(new class_6953(zero, zero, zero, zero, zero, zero, zero, zero)), new class_5820.class_6671(11L));
        // Every column gets a surface depth of 2, except entry 0, which gets 5; the tests read
        // entry 0 as the column at x 0, z 0.
        java.util.Arrays.fill(context.surfaceDepths, 2);
        context.surfaceDepths[0] = 5;
        return context;
    }

    @Test
    void yKeepsBlocksAtOrAboveTheAnchorPlusSurfaceDepth() {
        VectorChunkContext context = context();
        Mask4096 mask = full();
        // Anchor 64 plus multiplier 1 times depth 2 gives 66, so local y 1 (world 65) is cleared
        // and local y 2 (world 66) is kept. In column 0 the bound is 64 + 5 = 69, so local y 4
        // (world 68) is cleared.
        new YSurfaceConditionNode(class_5843.method_33841(64), 1, false).filter(mask, context, new SurfaceScratch());
        assertEquals(false, kept(mask, 3, 1, 3));
        assertEquals(true, kept(mask, 3, 2, 3));
        assertEquals(false, kept(mask, 0, 4, 0), "deeper surface in column 0");

        // Stone depth 1 at (3, 2, 3) makes world 66 compare as 67, which still passes; at local y
        // 1 the depth stays 0, and 65 still fails.
        context.stoneDepthAbove[2 << 8 | 3 << 4 | 3] = 1;
        Mask4096 withDepth = full();
        new YSurfaceConditionNode(class_5843.method_33841(64), 1, true).filter(withDepth, context, new SurfaceScratch());
        assertEquals(true, !kept(withDepth, 3, 1, 3) && kept(withDepth, 3, 2, 3), "y + stone depth compared");
    }

    @Test
    void verticalGradientTestsTheTrueBoundFirstThenDrawsBetween() {
        VectorChunkContext context = context();
        Mask4096 mask = full();
        // With the true bound 70 above the false bound 66, local y 6 (world 70) is kept outright
        // and y 7 (world 71) is cleared.
        new VerticalGradientSurfaceConditionNode(class_5843.method_33841(70), class_5843.method_33841(66), class_2960.method_12829("g")).filter(mask, context, new SurfaceScratch());
        assertEquals(true, kept(mask, 1, 6, 1), "y 70 is at or below the true bound");
        assertEquals(false, kept(mask, 1, 7, 1));

        Mask4096 between = full();
        // Between true 65 and false 69, local y 3 is world 67, halfway up, so the expected keep
        // test is a positional float below 0.5 from the random the state gives for id g.
        new VerticalGradientSurfaceConditionNode(class_5843.method_33841(65), class_5843.method_33841(69), class_2960.method_12829("g")).filter(between, context, new SurfaceScratch());
        for (int x = 0; x < 16; x++) {
            boolean expected = FastPositionalRandom.nextFloatAt(context.randomState.method_41560(class_2960.method_12829("g")), x, 67, 4) < 0.5;
            assertEquals(expected, kept(between, x, 3, 4));
        }
        assertEquals(true, kept(between, 2, 1, 2));
        assertEquals(false, kept(between, 2, 5, 2));
    }

    @Test
    void stoneDepthKeepsDepthsFromOneToTheAllowedDepth() {
        VectorChunkContext context = context();
        BitSet mask = new BitSet();
        mask.set(0, 4096);
        for (int y = 0; y < 16; y++) {
            // Only the column at x 1, z 0 gets stone depths, equal to its local y, from 0 to 15.
            context.stoneDepthAbove[y << 8 | 1] = y;
        }
        // The true flag adds the column's surface depth of 2, so with offset 0 only depths 1 to 3
        // pass; depth 0 and depths 4 and up are cleared.
        new VectorStoneDepthCondition(0, true, 0, class_5932.field_29314).filter(mask, context);
        for (int y = 0; y < 16; y++) {
            assertEquals(y >= 1 && y <= 3, mask.get(y << 8 | 1), "depth " + y);
        }
    }
}
