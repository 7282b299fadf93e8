/*
 * Exercises class_6568's wrap method and its cell stepping. Blend caches call the blender once per
 * noise column. Interpolated wrappers give trilinear interpolation inside a cell and the plain
 * function at ordinary positions. Cache-all-in-cell wrappers give the exact value at each block.
 * The calls run in a fixed order: initializeForFirstCellX once, then for each X cell advanceCellX,
 * selectCellYZ, updateForY, updateForX and updateForZ, with swapSlices at the end of each X cell.
 */
package dev.evtetec.generator_accelerator.common.noise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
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

class NoiseChunkTest {
    private static final class_6916.class_6927.class_6928 INTERPOLATED = class_6916.class_6927.class_6928.field_36562;
    private static final class_6916.class_6927.class_6928 CACHE_ALL_IN_CELL = class_6916.class_6927.class_6928.field_36566;

    /**
     * The component names match the interface's accessors, so the record implements
     * class_6910.class_6912 with no further code.
     */
    private record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    /** Four cells of 4x8x4 blocks a side, from block (16, -64, 32). */
    private static class_6568 noiseChunk(class_6748 blender) {
        class_6910 zero = new class_6916.class_6923(0.0);
        // Every router entry is the same zero function, so only the functions the test wraps give
        // values.
        class_7138 randomState = new class_7138(new class_5284(new class_6953(zero, zero, zero, zero, zero, zero, zero, zero)), new class_5820.class_6671(1L));
        return new class_6568(4, randomState, 16, 32, new class_5309(-64, 384, 1, 2), null, null, null, blender);
    }

    private static class_6748 emptyBlender() {
        return class_6748.method_39336();
    }

    @Test
    void blendCachesHoldTheBlendersValueAtEachNoiseColumnAskingOncePerColumn() {
        int[] calls = {0};
        // This blender counts its calls and returns values built from x and z, so each cached
        // value shows which column it came from.
        class_6748 blender = new class_6748(new Long2ObjectOpenHashMap<>(), new Long2ObjectOpenHashMap<>()) {
            @Override
            public class_6956 method_39340(int blockX, int blockZ) {
                calls[0]++;
                return new class_6956(blockX * 0.5 + blockZ, blockX - blockZ * 0.25);
            }
        };
        class_6568 chunk = noiseChunk(blender);
        class_6910 alpha = chunk.wrap(class_6916.class_6919.INSTANCE);
        class_6910 offset = chunk.wrap(class_6916.class_6921.INSTANCE);
        // The x corners 16, 20, 24, 28 and 32 and the same five z corners give 25 columns. Both
        // wrapped caches are filled with these 25 calls, not 50.
        assertEquals(25, calls[0]);
        for (int x = 16; x <= 32; x += 4) {
            for (int z = 32; z <= 48; z += 4) {
                // A position inside the column, here (x + 1, z + 3), still reads the value cached
                // for its corner (x, z).
                assertEquals(x * 0.5 + z, alpha.method_40464(new Pos(x + 1, 0, z + 3)));
                assertEquals(x - z * 0.25, offset.method_40464(new Pos(x, 70, z)));
            }
        }
    }

    private static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    @Test
    void interpolatorGivesTrilinearInterpolationInsideTheCellAndTheFunctionOutside() {
        // The function is nonlinear on every axis, so interpolated values inside a cell differ
        // from the function's own values.
        class_6910 function = pos -> Math.sin(pos.comp_371() * 0.3) + pos.comp_372() * pos.comp_372() * 0.01 + pos.comp_371() * pos.comp_373() * 0.002;
        class_6568 chunk = noiseChunk(emptyBlender());
        class_6910 interpolated = chunk.wrap(new class_6916.class_6927(INTERPOLATED, function));
        class_6910 cell = chunk.wrap(new class_6916.class_6927(CACHE_ALL_IN_CELL, interpolated));
        // Evaluating the interpolated wrapper with the chunk as the position, before any cell is
        // set up, throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> interpolated.method_40464(chunk));
        chunk.initializeForFirstCellX();
        for (int cellX = 0; cellX < 2; cellX++) {
            chunk.advanceCellX(cellX);
            // Cell Y 3 starts at y = -64 + 3 * 8 = -40, and cell Z 1 starts at z = 32 + 1 * 4 =
            // 36. X cells 0 and 1 start at x 16 and 20.
            chunk.selectCellYZ(3, 1);
            int x0 = (4 + cellX) * 4;
            int y0 = -40;
            int z0 = 36;
            double[] corner = new double[8];
            for (int i = 0; i < 8; i++) {
                // In the corner index, bit 0 selects x + 4, bit 1 selects y + 8 and bit 2 selects
                // z + 4.
                corner[i] = function.method_40464(new Pos(x0 + (i & 1) * 4, y0 + (i >> 1 & 1) * 8, z0 + (i >> 2) * 4));
            }
            for (int dy = 0; dy < 8; dy += 3) {
                for (int dx = 0; dx < 4; dx++) {
                    for (int dz = 0; dz < 4; dz++) {
                        // The fractions are the block's offset in the cell divided by the cell
                        // size; for example, dy = 6 gives 0.75.
                        chunk.updateForY(y0 + dy, dy / 8.0);
                        chunk.updateForX(x0 + dx, dx / 4.0);
                        chunk.updateForZ(z0 + dz, dz / 4.0);
                        // Interpolation runs along x first, then y, then z, matching the corner
                        // bit order.
                        double expected = lerp(dz / 4.0,
                                lerp(dy / 8.0, lerp(dx / 4.0, corner[0], corner[1]), lerp(dx / 4.0, corner[2], corner[3])),
                                lerp(dy / 8.0, lerp(dx / 4.0, corner[4], corner[5]), lerp(dx / 4.0, corner[6], corner[7])));
                        // A cell cache layered over the interpolator must give the same values as
                        // the interpolator itself, within 1e-12.
                        assertEquals(expected, cell.method_40464(chunk), 1e-12, "filled cell");
                        assertEquals(expected, interpolated.method_40464(chunk), 1e-12);
                    }
                }
            }
            // Each X cell ends with swapSlices before the next advanceCellX.
            chunk.swapSlices();
        }
        // With a plain position instead of the chunk, the interpolated wrapper gives exactly the
        // function's value.
        assertEquals(function.method_40464(new Pos(5, 6, 7)), interpolated.method_40464(new Pos(5, 6, 7)));
    }

    @Test
    void noiseFillGivesTheNoiseAtEachPositionOfACellAndOfASlice() {
        class_5216 normalNoise = new class_5216(new class_5820(5L), new class_5216.class_5487(-4, List.of(1.0, 0.5)));
        class_6910 noise = new class_6916.class_6931(new class_6910.class_7270(null, normalNoise), 0.7, 0.3);
        class_6568 chunk = noiseChunk(emptyBlender());
        class_6910 interpolated = chunk.wrap(new class_6916.class_6927(INTERPOLATED, noise));
        class_6910 cell = chunk.wrap(new class_6916.class_6927(CACHE_ALL_IN_CELL, noise));
        chunk.initializeForFirstCellX();
        for (int cellX = 0; cellX < 2; cellX++) {
            chunk.advanceCellX(cellX);
            // Cell Y steps 0, 5, 10 and so on up to 45, and each corner is at y = (cellY - 8) * 8,
            // which is -64 + cellY * 8.
            for (int cellY = 0; cellY < 48; cellY += 5) {
                for (int cellZ = 0; cellZ < 4; cellZ++) {
                    chunk.selectCellYZ(cellY, cellZ);
                    Pos corner = new Pos((4 + cellX) * 4, (cellY - 8) * 8, (8 + cellZ) * 4);
                    chunk.updateForY(corner.comp_372(), 0.0);
                    chunk.updateForX(corner.comp_371(), 0.0);
                    chunk.updateForZ(corner.comp_373(), 0.0);
                    // At zero fractions, interpolation returns the stored corner value exactly, so
                    // no tolerance is used.
                    assertEquals(noise.method_40464(corner), interpolated.method_40464(chunk), "slice corner");
                }
            }
            chunk.swapSlices();
        }
        // X cell 1 was the last one advanced, covering x 20 to 23. Cell Y 20 starts at y 96 and
        // cell Z 2 at z 40, so z 42 lies inside the cell.
        chunk.selectCellYZ(20, 2);
        for (int dy = 0; dy < 8; dy++) {
            for (int dx = 0; dx < 4; dx++) {
                chunk.updateForY(96 + dy, 0.0);
                chunk.updateForX(20 + dx, 0.0);
                chunk.updateForZ(42, 0.0);
                // The cell cache must hold the exact noise at each block, not an interpolated
                // value.
                assertEquals(noise.method_40464(new Pos(20 + dx, 96 + dy, 42)), cell.method_40464(chunk), "cell");
            }
        }
    }
}
