/*
 * Checks that CompilingVisitor.global() turns density-function trees into CompiledDensityFunction
 * instances that compute the same values and report the same comp_377 and comp_378 as their
 * source. Applying it to the same source again must return the same instance, and method_40469
 * must rebuild it when a marked node is replaced. It also checks that a class_7138 compiles its
 * router fields, so a class_6568 built from it gives the source's densities. Finally,
 * DfcCacheFastPath and dfc$accumulateCell must agree with the chunk's own paths. terrain builds
 * the mixed tree used throughout and places the marked node inside a MAX.
 */
package dev.evtetec.generator_accelerator.common.density;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCacheFastPath;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen.CompiledDensityFunction;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.pipeline.CompilingVisitor;
import net.minecraft.class_5216;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5820;
import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_6953;
import net.minecraft.class_7138;
import org.junit.jupiter.api.Test;

class DensityCompilerTest {
    /**
     * Built from seed 9L with -5 and [1.0, 1.0]. Every noise node shares this one instance, so
     * source and compiled trees sample identical noise.
     */
    private static final class_6910.class_7270 NOISE = new class_6910.class_7270(null,
            new class_5216(new class_5820(9L), new class_5216.class_5487(-5, List.of(1.0, 1.0))));

    private record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    private static class_6910 constant(double value) {
        return new class_6916.class_6923(value);
    }

    /** add(mul(noise, 2), gradient), clamped, choosing by range between a shifted noise and squeezed mins and maxes. */
    private static class_6910 terrain(class_6910 marked) {
        // The numeric pairs after the children, such as -3.5 and 3.5 on the sum, are constructor
        // arguments the compiled function must carry, because the first test compares comp_377 and
        // comp_378 with the source's.
        class_6910 noise = new class_6916.class_6931(NOISE, 0.9, 0.4);
        class_6910 gradient = new class_6916.class_6945(-64, 320, 1.5, -1.5);
        class_6910 sum = new class_6916.class_6917(class_6916.class_7055.class_6918.ADD,
                new class_6916.class_6929(class_6916.class_6929.class_6930.MUL, noise, -2, 2, 2.0), gradient, -3.5, 3.5);
        class_6910 clamp = new class_6916.class_6922(sum, -1.0, 1.0);
        class_6910 shifted = new class_6916.class_6940(new class_6916.class_6937(NOISE), constant(0.0), new class_6916.class_6938(NOISE), 0.25, 0.0,
                NOISE);
        class_6910 min = new class_6916.class_6917(class_6916.class_7055.class_6918.MIN, clamp, new class_6916.class_6922(noise, -0.2, 0.5), -1, 0.5);
        class_6910 max = new class_6916.class_6917(class_6916.class_7055.class_6918.MAX, min, marked, -1, 1);
        class_6910 squeezed = new class_6916.class_6925(class_6916.class_6925.class_6926.SQUEEZE, new class_6916.class_6917(class_6916.class_7055.class_6918.MUL,
                max, new class_6916.class_6925(class_6916.class_6925.class_6926.HALF_NEGATIVE, shifted, -1, 1), -1, 1), -1, 1);
        return new class_6916.class_6920(new class_6916.class_6933(clamp, -0.3, 0.4, squeezed,
                new class_6916.class_6925(class_6916.class_6925.class_6926.QUARTER_NEGATIVE, shifted, -1, 1)));
    }

    private static class_6568 noiseChunk(class_7138 randomState) {
        // Origin 0, 0 with class_5309(-64, 384, 1, 2) and the shared instance from method_39336,
        // so no blending affects the densities.
        return new class_6568(4, randomState, 0, 0, new class_5309(-64, 384, 1, 2), null, null, null, class_6748.method_39336());
    }

    private static class_7138 randomState(class_6910 finalDensity) {
        // All six climate slots share one noise node, and finalDensity fills both of the last two
        // slots.
        class_6910 climate = new class_6916.class_6931(NOISE, 0.3, 0.0);
        return new class_7138(new class_5284(new class_6953(climate, climate, climate, climate, climate, climate, finalDensity, finalDensity)),
                new class_5820.class_6671(1L));
    }

    @Test
    void compiledFunctionsComputeAsTheirSourceWithItsBoundsAndAreCachedBySource() {
        class_6910 source = terrain(class_6916.method_40483(new class_6916.class_6925(class_6916.class_6925.class_6926.CUBE, constant(0.7), 0, 1)));
        class_6910 compiled = CompilingVisitor.global().apply(source);
        assertInstanceOf(CompiledDensityFunction.class, compiled);
        // A second apply of the identical source object must return the first result, so compiled
        // functions are reused per source.
        assertSame(compiled, CompilingVisitor.global().apply(source));
        assertEquals(source.comp_377(), compiled.comp_377());
        assertEquals(source.comp_378(), compiled.comp_378());
        // x runs from -300 to 266 in steps of 37 and y from -64 to 306 in steps of 23, with z = 3x
        // - y, so each sample uses a distinct position.
        for (int x = -300; x < 300; x += 37) {
            for (int y = -64; y < 320; y += 23) {
                Pos pos = new Pos(x, y, x * 3 - y);
                assertEquals(source.method_40464(pos), compiled.method_40464(pos), "at " + pos);
            }
        }
        // The second operand throws when evaluated, so the compiled product must return after
        // seeing the zero first operand. JUnit's double assertEquals compares bit patterns, so the
        // result must be +0.0, not -0.0.
        class_6910 zeroTimes = new class_6916.class_6917(class_6916.class_7055.class_6918.MUL, constant(-0.0), pos -> {
            throw new AssertionError("skipped after a zero");
        }, 0, 0);
        assertEquals(0.0, CompilingVisitor.global().apply(zeroTimes).method_40464(new Pos(0, 0, 0)));
    }

    @Test
    void mapAllKeepsTheCompiledFunctionOrRebindsItWithTheReplacedMarker() {
        class_6910 marked = class_6916.method_40483(constant(0.9));
        class_6910 compiled = CompilingVisitor.global().apply(terrain(marked));
        // An identity mapping must return the compiled object itself rather than a rebuilt copy.
        assertSame(compiled, compiled.method_40469(function -> function));
        class_6910 replacement = constant(-0.6);
        // The lambda matches by reference, so mapping must pass the original marked node object to
        // the function.
        class_6910 mapped = compiled.method_40469(function -> function == marked ? replacement : function);
        assertNotSame(compiled, mapped);
        assertInstanceOf(CompiledDensityFunction.class, mapped);
        class_6910 expected = terrain(replacement);
        for (int x = -200; x < 200; x += 13) {
            Pos pos = new Pos(x, x / 2, 7 - x);
            assertEquals(expected.method_40464(pos), mapped.method_40464(pos));
        }
    }

    @Test
    void aRandomStateCompilesItsRouterAndANoiseChunkComputesTheSameDensities() {
        class_6910 source = terrain(class_6916.method_40510(class_6916.method_40483(new class_6916.class_6931(NOISE, 1.0, 1.0))));
        class_7138 randomState = randomState(source);
        class_6953 router = randomState.router();
        // Five fields are checked, four from the router and weirdness from method_42371, and each
        // must already be compiled.
        for (class_6910 field : List.of(router.temperature(), router.vegetation(), router.ridges(), router.finalDensity(),
                randomState.method_42371().weirdness())) {
            assertInstanceOf(CompiledDensityFunction.class, field);
        }
        class_6910 chunkDensity = noiseChunk(randomState).finalDensity;
        // Six samples at x 0, 3, ... 15 with y = 5x and z = 15 - x stay inside the chunk built at
        // 0, 0.
        for (int x = 0; x < 16; x += 3) {
            Pos pos = new Pos(x, x * 5, 15 - x);
            assertEquals(source.method_40464(pos), chunkDensity.method_40464(pos));
        }
    }

    @Test
    void cellCachesAnswerDirectlyWhileInterpolatingAndOtherwiseTheExternComputes() {
        int[] calls = {0};
        // Returns the position's comp_372; ++calls[0] * 0.0 adds zero but counts every evaluation.
        class_6910 counted = pos -> ++calls[0] * 0.0 + pos.comp_372();
        class_6568 chunk = noiseChunk(randomState(constant(0.0)));
        class_6910 cell = chunk.wrap(class_6916.method_40510(counted));
        // The cell caches are filled by this sequence, and filled records the call count once they
        // are.
        chunk.initializeForFirstCellX();
        chunk.advanceCellX(0);
        chunk.selectCellYZ(10, 1);
        int filled = calls[0];
        // Moves to y 19 inside the selected cell. The fast path must then answer 19.0 from the
        // cache without a new evaluation.
        chunk.updateForY(19, 0.375);
        chunk.updateForX(1, 0.25);
        chunk.updateForZ(6, 0.5);
        assertEquals(19.0, DfcCacheFastPath.computeWithOptionalDirectRead(cell, chunk));
        assertEquals(filled, calls[0], "read from the cell cache");
        // A plain position is not the chunk, so both the cached and the bare function compute
        // directly, one call each, which is why the count rises by exactly 2.
        assertEquals(30.0, DfcCacheFastPath.computeWithOptionalDirectRead(cell, new Pos(0, 30, 0)));
        assertEquals(30.0, DfcCacheFastPath.computeWithOptionalDirectRead(counted, new Pos(0, 30, 0)));
        assertEquals(filled + 2, calls[0]);

        CompiledDensityFunction compiled = (CompiledDensityFunction) CompilingVisitor.global().apply(terrain(constant(0.1)));
        // 4 * 4 * 8 = 128 values for one cell. method_40478 fills expected from the compiled
        // function, and dfc$accumulateCell into a zeroed array must produce the same 128 values.
        double[] expected = new double[4 * 4 * 8];
        chunk.method_40478(expected, compiled);
        double[] accumulated = new double[expected.length];
        compiled.dfc$accumulateCell(accumulated, chunk);
        assertArrayEquals(expected, accumulated);
    }
}
