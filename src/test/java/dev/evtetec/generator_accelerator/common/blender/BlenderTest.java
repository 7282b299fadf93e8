/*
 * Compares blending built by method_39342 with class_6748 instances constructed directly from
 * hand-picked maps. oldData builds class_6749 values from a seed, leaving gaps in column 5
 * (heights and densities) and column 9 (biomes). The first test checks its three per-column
 * callbacks against the X/Z offset tables. The other tests check when method_39342 returns the
 * shared instance from method_39336. That happens unless the region's centre chunk has
 * needBlending set and old data lies in range. When a real blender is returned, it must match the
 * hand-built one at a grid of points.
 */
package dev.evtetec.generator_accelerator.common.blender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2839;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6749;
import net.minecraft.class_6780;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_9770;
import org.junit.jupiter.api.Test;

class BlenderTest {
    /** Vanilla's quart offsets of the 16 cell columns: the chunk's inner edges, then the outer ones. */
    private static final int[] X = {3, 2, 1, 0, 0, 0, 0, 0, 1, 2, 3, 4, 4, 4, 4, 4};
    private static final int[] Z = {0, 0, 0, 0, 1, 2, 3, 4, 4, 4, 4, 4, 3, 2, 1, 0};
    /**
     * Shared by the old data and each test world; the biome checks at quart y -17 and 80 are
     * expected to fall outside it.
     */
    private static final class_5539 OLD_HEIGHT = class_5539.method_39034(-64, 384);

    /**
     * The component names match the interface's accessor methods, so the record's generated
     * accessors implement them.
     */
    private record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    private static class_6880<class_1959> biome() {
        return class_6880.method_40223(new class_1959());
    }

    /** Blending data whose values depend on the seed; column 5 has no height or densities, column 9 no biomes. */
    private static class_6749 oldData(int seed) {
        double[] heights = new double[16];
        double[][] densities = new double[16][];
        List<List<class_6880<class_1959>>> biomes = new ArrayList<>();
        for (int column = 0; column < 16; column++) {
            // Double.MAX_VALUE in column 5 stands for no height, and the test expects no height
            // callback for that column. Other columns get 60 + 3 * seed + column, so seed 1,
            // column 2 gives 65.
            heights[column] = column == 5 ? Double.MAX_VALUE : 60 + seed * 3 + column;
            int offset = seed + column;
            if (column != 5) {
                densities[column] = new double[48];
                // Each density array holds 48 values, sin(index + seed + column), so a value can
                // be traced back to its column and cell.
                Arrays.setAll(densities[column], y -> Math.sin(y + offset));
            }
            // Column 9's null biome list is what makes method_40028 skip that column.
            biomes.add(column == 9 ? null : Collections.nCopies(96, biome()));
        }
        return new class_6749(OLD_HEIGHT, heights, densities, biomes);
    }

    @Test
    void blendingDataCallsTheConsumerWithVanillasPositionsAndValues() {
        class_6749 data = oldData(1);
        List<String> calls = new ArrayList<>();
        // With seed 1 each call must be (8 + X[column], -4 + Z[column]) with height 63 + column,
        // in column order, with column 5 left out. For example, column 0 gives "11,-4=63.0".
        data.method_39351(8, -4, (x, z, height) -> calls.add(x + "," + z + "=" + height));
        List<String> expected = new ArrayList<>();
        for (int column = 0; column < 16; column++) {
            if (column != 5) {
                expected.add((8 + X[column]) + "," + (-4 + Z[column]) + "=" + (63.0 + column));
            }
        }
        assertEquals(expected, calls, "heights");

        calls.clear();
        expected.clear();
        // The expected y values run from -7 to -5 and read array index y + 7, so cell -7 is the
        // column's bottom. Each value is scaled by 0.1; for example, column 0 at y -7 expects
        // sin(1) * 0.1.
        data.method_39346(8, -4, -9, -4, (x, y, z, density) -> calls.add(x + "," + y + "," + z + "=" + density));
        for (int column = 0; column < 16; column++) {
            for (int y = -7; y < -4 && column != 5; y++) {
                expected.add((8 + X[column]) + "," + y + "," + (-4 + Z[column]) + "=" + Math.sin(y + 7 + 1 + column) * 0.1);
            }
        }
        assertEquals(expected, calls, "densities from the column's bottom cell -7");

        List<class_6880<class_1959>> seen = new ArrayList<>();
        calls.clear();
        expected.clear();
        // Quart y 20 lies inside the old height, so every column except 9 reports once, 15 calls
        // in all.
        data.method_40028(8, 20, -4, (x, z, biome) -> {
            calls.add(x + "," + z);
            seen.add(biome);
        });
        for (int column = 0; column < 16; column++) {
            if (column != 9) {
                expected.add((8 + X[column]) + "," + (-4 + Z[column]));
            }
        }
        assertEquals(expected, calls, "biomes");
        assertEquals(15, seen.size());
        calls.clear();
        // Quart y -17 and 80 are outside the old height and must produce no calls at all.
        data.method_40028(8, -17, -4, (x, z, biome) -> calls.add(x + "," + z));
        data.method_40028(8, 80, -4, (x, z, biome) -> calls.add(x + "," + z));
        assertEquals(List.of(), calls, "quart y outside the old height");
    }

    @Test
    void ofAndEmptyGiveTheSharedEmptyBlenderThatChangesNothing() {
        class_6748 empty = class_6748.method_39336();
        // A null region and a region where no chunk is marked must both give the very same shared
        // instance.
        assertSame(empty, class_6748.method_39342(null));
        class_3218 world = new class_3218(OLD_HEIGHT);
        assertSame(empty, class_6748.method_39342(new class_3233(world, new class_9770(8), world.method_8392(0, 0))));
        // The shared instance leaves values unchanged. method_39340 gives class_6956(1.0, 0.0),
        // method_39338 returns the passed 0.37 as it is, and method_39563 returns the same
        // resolver object.
        assertEquals(new class_6748.class_6956(1.0, 0.0), empty.method_39340(40, -8));
        assertEquals(0.37, empty.method_39338(new Pos(1, 2, 3), 0.37));
        class_6780 resolver = (x, y, z, sampler) -> null;
        assertSame(resolver, empty.method_39563(resolver));
    }

    @Test
    void aRegionWithOldChunksBlendsAsVanillasBlenderOfThem() {
        class_3218 world = new class_3218(OLD_HEIGHT);
        class_3233 region = new class_3233(world, new class_9770(8), world.method_8392(0, 0));
        ((class_2839) world.method_8392(0, 0)).needBlending = true; // as C2ME's chunk system marks it, old chunks being around
        Long2ObjectOpenHashMap<class_6749> heights = new Long2ObjectOpenHashMap<>();
        Long2ObjectOpenHashMap<class_6749> densities = new Long2ObjectOpenHashMap<>();
        // Filled by the same rules the blender is expected to use: a chunk joins heights when
        // max(|x|, |z|) <= 7 and x² + z² <= 64, and joins densities only within 1 on both axes. So
        // (1, 0) and (-1, -1) go into both maps, and (5, 2) and (2, 7) go into heights only (29
        // and 53 <= 64). (0, -8) and (8, 1) go into neither, because they are 8 away on one axis.
        int[][] oldChunks = {{1, 0}, {-1, -1}, {5, 2}, {0, -8}, {8, 1}, {2, 7}};
        for (int i = 0; i < oldChunks.length; i++) {
            int x = oldChunks[i][0];
            int z = oldChunks[i][1];
            class_6749 data = oldData(i);
            world.method_8392(x, z).blendingData = data;
            if (Math.max(Math.abs(x), Math.abs(z)) <= 7 && x * x + z * z <= 64) {
                heights.put(class_1923.method_8331(x, z), data);
                if (Math.abs(x) <= 1 && Math.abs(z) <= 1) {
                    densities.put(class_1923.method_8331(x, z), data);
                }
            }
        }
        class_6748 blender = class_6748.method_39342(region);
        class_6748 vanilla = new class_6748(heights, densities);
        assertNotSame(class_6748.method_39336(), blender);
        class_6780 fallback = (x, y, z, sampler) -> null;
        // Points cover x from -40 to 131 in steps of 9 and z from -140 to 125 in steps of 11,
        // ranging past every old chunk listed. The resolver is asked at quart coordinates x >> 2,
        // 5, z >> 2.
        for (int x = -40; x < 140; x += 9) {
            for (int z = -140; z < 130; z += 11) {
                assertEquals(vanilla.method_39340(x, z), blender.method_39340(x, z));
                Pos pos = new Pos(x, z / 4, z);
                assertEquals(vanilla.method_39338(pos, 0.25), blender.method_39338(pos, 0.25));
                // The fallback returns null, so assertSame requires both wrapped resolvers to
                // return the same reference at each point.
                assertSame(vanilla.method_39563(fallback).method_38109(x >> 2, 5, z >> 2, null),
                        blender.method_39563(fallback).method_38109(x >> 2, 5, z >> 2, null));
            }
        }
    }

    @Test
    void withC2meTheCentreChunkSaysWhetherToBlendInsteadOfALookAround() {
        class_3218 world = new class_3218(OLD_HEIGHT);
        class_3233 region = new class_3233(world, new class_9770(8), world.method_8392(0, 0));
        class_6748 empty = class_6748.method_39336();
        world.method_8392(1, 0).blendingData = oldData(0);
        // The region is centred on chunk (0, 0), so old data in the neighbour (1, 0) alone does
        // not produce a blender.
        assertSame(empty, class_6748.method_39342(region), "an old chunk is around, but the centre needs no blending");
        ((class_2839) world.method_8392(1, 0)).needBlending = true;
        // Marking the neighbour has no effect; only the centre chunk's needBlending flag is read.
        assertSame(empty, class_6748.method_39342(region), "only the centre is asked");
        ((class_2839) world.method_8392(0, 0)).needBlending = true;
        class_6748 blender = class_6748.method_39342(region);
        assertNotSame(empty, blender);
        Long2ObjectOpenHashMap<class_6749> data = new Long2ObjectOpenHashMap<>();
        data.put(class_1923.method_8331(1, 0), world.method_8392(1, 0).blendingData);
        // With one old chunk, the expected blender has that chunk in both maps, and the two are
        // compared at a single point.
        assertEquals(new class_6748(data, data).method_39340(20, 3), blender.method_39340(20, 3));

        class_3218 far = new class_3218(OLD_HEIGHT);
        // Chunk (9, 0) is beyond the Chebyshev limit of 7, so even with the centre marked no
        // blender is built.
        far.method_8392(9, 0).blendingData = oldData(1);
        ((class_2839) far.method_8392(0, 0)).needBlending = true;
        assertSame(empty, class_6748.method_39342(new class_3233(far, new class_9770(8), far.method_8392(0, 0))), "no old chunk in range");
    }
}
