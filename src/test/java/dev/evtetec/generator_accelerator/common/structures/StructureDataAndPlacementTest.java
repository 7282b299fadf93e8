/*
 * Checks structure bookkeeping and the effects of placing structure pieces. It covers the cached
 * and computed answers and reference counts of class_6832, a chunk's structure starts and
 * references with its read-only view of all starts, and the order in which class_2794 tries the
 * entries of each structure set. It also covers how class_7869 assigns placements by biome, and
 * how class_6624 tests whether a point is inside a piece. The remaining tests check what
 * class_3443.method_14917 does to sections, heightmaps, post-processing lists and fluid ticks.
 * Small helpers build anonymous structures and placements whose start tests answer a fixed value.
 */
package dev.evtetec.generator_accelerator.common.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import dev.evtetec.generator_accelerator.mixins.common_mixin.accessor.MixinChunkAccessAccessor;
import it.unimi.dsi.fastutil.shorts.ShortList;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2839;
import net.minecraft.class_2902;
import net.minecraft.class_2902.class_2903;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3611;
import net.minecraft.class_3485;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5820;
import net.minecraft.class_6624;
import net.minecraft.class_6832;
import net.minecraft.class_6833;
import net.minecraft.class_6871;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7869;
import net.minecraft.class_9770;
import org.junit.jupiter.api.Test;

class StructureDataAndPlacementTest {
    /**
     * A height accessor built from -64 and 384, shared by every chunk and level made here.
     */
    private static final class_5539 HEIGHT = class_5539.method_39034(-64, 384);

    private static class_3195 structure(class_6880<class_1959> biome) {
        // Builds a structure whose biome set holds only the given biome.
        return new class_3195(class_6885.method_40246(biome)) {};
    }

    /**
     * A placement whose two start tests both answer starts for any chunk or seed, so a test can
     * force a yes or a no.
     */
    private static class_6874 placement(boolean starts) {
        return new class_6874() {
            @Override public boolean method_41639(class_7869 calculator, int chunkX, int chunkZ) { return starts; }
            @Override public boolean method_56575(int chunkX, int chunkZ, long seed) { return starts; }
        };
    }

    @Test
    void structureCheckAnswersFromStoredResultsOrAsksOnceForALoadAndCountsReferences() {
        class_3195 village = new class_3195() {};
        class_3195 temple = new class_3195() {};
        int[] asked = {0};
        // The lambda counts every call and answers true only for chunk x 5; the ++ inside the &&
        // always yields true, so every call is counted before x is tested.
        class_6832 check = new class_6832(7L, (pos, structure) -> ++asked[0] > 0 && pos.field_9181 == 5);
        // The stored results for chunk (1,1) hold a start for village only.
        check.method_39833(new class_1923(1, 1), Map.of(village, new class_3449(true, 0)));
        // A stored start answers field_36239 and a missing one answers field_36240, both without
        // calling the lambda.
        assertEquals(class_6833.field_36239, check.method_39831(new class_1923(1, 1), village, placement(true), false));
        assertEquals(class_6833.field_36240, check.method_39831(new class_1923(1, 1), temple, placement(true), false));
        // Chunk (5,0) has no stored result, so the lambda runs; asking a second time must reuse
        // the first answer, as the final count of 2 shows.
        assertEquals(class_6833.field_36241, check.method_39831(new class_1923(5, 0), village, placement(true), false));
        assertEquals(class_6833.field_36241, check.method_39831(new class_1923(5, 0), village, placement(true), false));
        assertEquals(class_6833.field_36240, check.method_39831(new class_1923(6, 0), village, placement(true), false));
        // A placement that never starts answers field_36240 without calling the lambda, so only
        // chunks (5,0) and (6,0) reach it.
        assertEquals(class_6833.field_36240, check.method_39831(new class_1923(7, 0), village, placement(false), false), "frequency reduced");
        assertEquals(2, asked[0], "each chunk computed once");

        // An empty stored map for (5,0) replaces the answer computed earlier, so village now reads
        // as field_36240.
        check.method_39833(new class_1923(5, 0), Map.of());
        assertEquals(class_6833.field_36240, check.method_39831(new class_1923(5, 0), village, placement(true), false), "stored results replace the check");
        check.method_39830(new class_1923(2, 2), village);
        check.method_39830(new class_1923(2, 2), village);
        // Two references to village in chunk (2,2) give a count of 2 under the key that
        // method_8331 returns for (2,2).
        assertEquals(2, check.field_36237.get(class_1923.method_8331(2, 2)).getInt(village));
    }

    @Test
    void chunkStructureStartsAndReferencesReadBackAndTheAllViewFollowsWrites() {
        class_2791 chunk = new class_2839(new class_1923(0, 0), null, null, null, null, HEIGHT, null, null);
        class_3195 village = new class_3195() {};
        class_3195 temple = new class_3195() {};
        class_3449 start = new class_3449(true, 1);
        chunk.method_12184(village, start);
        assertSame(start, chunk.method_12181(village));
        // The view is the same object on each call and rejects puts, but it reflects starts added
        // later through method_12184.
        Map<class_3195, class_3449> all = chunk.method_12016();
        assertEquals(Map.of(village, start), all);
        assertSame(all, chunk.method_12016());
        assertThrows(UnsupportedOperationException.class, () -> all.put(temple, start));
        chunk.method_12184(temple, start);
        assertEquals(2, chunk.method_12016().size(), "changed after the write");

        // Reference 42 for village can be read per structure, and through the full reference map,
        // whose only key is village.
        chunk.method_12182(village, 42L);
        assertTrue(chunk.method_12180(village).contains(42L));
        assertEquals(Set.of(village), chunk.method_12179().keySet());
    }

    @Test
    void createStructuresTriesTheSetsEntriesInVanillasOrder() {
        long seed = 1L;
        class_1923 pos = new class_1923(3, -2);
        class_3195 lone = new class_3195() {};
        class_3195 existing = new class_3195() {};
        List<class_7059.class_7060> weighted = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // The weights are 1, 4, 7, 10, 13 and 16, summing to 51, so the order in which they
            // are drawn depends on the weights.
            weighted.add(new class_7059.class_7060(class_6880.method_40223(new class_3195() {}), 1 + i * 3));
        }
        List<class_6880<class_7059>> sets = List.of(
                class_6880.method_40223(new class_7059(List.of(new class_7059.class_7060(class_6880.method_40223(existing), 1)), placement(true))),
                class_6880.method_40223(new class_7059(List.of(new class_7059.class_7060(class_6880.method_40223(lone), 1)), placement(false))),
                class_6880.method_40223(new class_7059(List.of(new class_7059.class_7060(class_6880.method_40223(lone), 1)), placement(true))),
                class_6880.method_40223(new class_7059(weighted, placement(true))));
        class_7869 calculator = new class_7869(null, new class_1966(Set.of()), seed, 0L, sets);
        class_2791 chunk = new class_2839(pos, null, null, null, null, HEIGHT, null, null);
        // The chunk already has a start for existing, so the first set is expected not to be
        // tried.
        chunk.method_12184(existing, new class_3449(true, 0));

        List<class_3195> tried = new ArrayList<>();
        class_2794 generator = new class_2794() {
            @Override
            protected boolean method_41044(class_7059.class_7060 entry, class_5138 accessor, class_5455 registries, class_7138 noiseConfig,
                                           class_3485 templateManager, long structureSeed, class_2791 target, class_1923 chunkPos, class_4076 sectionPos) {
                // Returning false makes the generator go on through the remaining entries, so
                // tried records the full order.
                tried.add(entry.comp_512().comp_349());
                return false;
            }
        };
        generator.method_16129(null, calculator, null, chunk, null);

        // Expected order: lone once from the third set, nothing from the second set because its
        // placement answers false, then the weighted set in the order drawn below.
        List<class_3195> expected = new ArrayList<>(List.of(lone));
        List<class_7059.class_7060> left = new ArrayList<>(weighted);
        // The reference random is seeded through method_12663 with the world seed and the chunk's
        // x and z.
        class_2919 random = new class_2919(new class_5820(0L));
        random.method_12663(seed, pos.field_9181, pos.field_9180);
        int total = left.stream().mapToInt(class_7059.class_7060::comp_513).sum();
        while (!left.isEmpty()) {
            // Draws without replacement: roll is below total, and the walk subtracts weights until
            // roll goes negative; for example, roll 3 on weights 1, 4 drops to 2 and then to -2,
            // so index 1 is picked.
            int roll = random.method_43048(total);
            int k = 0;
            while ((roll -= left.get(k).comp_513()) >= 0) {
                k++;
            }
            expected.add(left.get(k).comp_512().comp_349());
            // The picked entry is removed and its weight is taken from total, so the next draw
            // covers only the entries that remain.
            total -= left.remove(k).comp_513();
        }
        assertEquals(expected, tried);
    }

    @Test
    void structurePositionsGoToTheSetsWhoseStructuresFitTheBiomes() {
        class_6880<class_1959> plains = class_6880.method_40223(new class_1959());
        class_6880<class_1959> desert = class_6880.method_40223(new class_1959());
        class_3195 village = structure(plains);
        class_3195 pyramid = structure(desert);
        class_6871 rings = new class_6871();
        // The biome source offers only plains, so only village, whose biome set is plains, is
        // expected to get the rings placement.
        class_7869 calculator = new class_7869(null, new class_1966(Set.of(plains)), 1L, 2L, List.of(class_6880.method_40223(new class_7059(
                List.of(new class_7059.class_7060(class_6880.method_40223(village), 1), new class_7059.class_7060(class_6880.method_40223(pyramid), 1)), rings))));
        // Placements are read only after tryCalculate has run.
        calculator.tryCalculate();
        assertEquals(List.of(rings), calculator.getPlacements(village));
        assertEquals(List.of(), calculator.getPlacements(pyramid));
        // The rings placement must give an empty list rather than none.
        assertEquals(List.of(), calculator.getConcentricPlacementPositions(rings), "the rings are computed");
    }

    @Test
    void isInsidePieceAgreesWithEveryPieceBox() {
        // Three boxes in separate regions, with negative corners among them, so the container's
        // lookup meets coordinates of every sign.
        List<class_3443> pieces = List.of(piece(-40, 0, -40, -20, 10, -3), piece(5, 60, 5, 40, 80, 9), piece(-3, -5, 30, 2, 5, 33));
        class_6624 container = new class_6624(pieces);
        Random random = new Random(3);
        for (int i = 0; i < 5000; i++) {
            // Points span x and z in -50 to 49 and y in -10 to 89, which covers all three boxes
            // and the space around them; the fixed seed 3 makes any failure repeatable.
            class_2338 pos = new class_2338(random.nextInt(100) - 50, random.nextInt(100) - 10, random.nextInt(100) - 50);
            // The container must answer true exactly when at least one piece box contains the
            // point.
            assertEquals(pieces.stream().anyMatch(p -> p.method_14935().method_14662(pos)), container.method_38710(pos), pos.toString());
        }
    }

    private static class_3443 piece(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        // A piece with only a bounding box, used for the containment test.
        return new class_3443(new class_3341(minX, minY, minZ, maxX, maxY, maxZ)) {};
    }

    @Test
    void aPiecesBlockLandsInTheSectionWithVanillasCountsAndHeightmaps() {
        class_3218 world = new class_3218(HEIGHT);
        class_2839 center = (class_2839) world.method_8392(0, 0);
        // The chunk is given status field_12795 and the four heightmaps are primed before anything
        // is placed, so they can be checked after a single block.
        center.method_12308(class_2806.field_12795);
        Set<class_2903> featureHeightmaps = EnumSet.of(class_2903.field_13202, class_2903.field_13200, class_2903.field_13197, class_2903.field_13203);
        class_2902.method_16684(center, featureHeightmaps);
        class_3233 region = new class_3233(world, new class_9770(1), center);
        // The box covers the whole chunk from y 60 to 70, so the placement at (3, 64, 5) falls
        // inside it.
        class_3341 box = new class_3341(0, 60, 0, 15, 70, 15);
        class_3443 piece = new class_3443(box) {};

        class_2680 stone = class_2246.field_10340.method_9564();
        // The block lands at world position (3, 64, 5) in the center chunk, as the next line
        // checks.
        piece.method_14917(region, stone, 3, 64, 5, box);
        assertSame(stone, center.method_8320(new class_2338(3, 64, 5)));
        for (class_2903 type : featureHeightmaps) {
            // Each primed heightmap answers 65 at column (3, 5), one above the stone at 64.
            assertEquals(65, center.method_12032(type).method_12603(3, 5), type.toString());
        }
        piece.method_14917(region, class_2246.field_10124.method_9564(), 3, 64, 5, box);
        // Placing air over the only block leaves the section holding y 64 empty again.
        assertTrue(center.method_38259(center.method_31602(64)).method_38292(), "the section is empty again");
        // With the stone gone, the field_13202 heightmap must drop to -64 or below.
        assertFalse(center.method_12032(class_2903.field_13202).method_12603(3, 5) > -64);
    }

    @Test
    void aPieceMarksABlockWithPostProcessingAndNotOneThatIsOnlyViewBlocking() {
        class_3218 world = new class_3218(HEIGHT);
        class_2839 center = (class_2839) world.method_8392(0, 0);
        center.method_12308(class_2806.field_12795);
        class_3341 box = new class_3341(0, 60, 0, 15, 70, 15);
        class_3443 piece = new class_3443(box) {};
        class_3233 region = new class_3233(world, new class_9770(1), center);
        piece.method_14917(region, class_2246.field_10340.method_9564(), 3, 64, 5, box);
        // The expected list holds only this block, packed as x | y<<4 | z<<8 with y taken within
        // its section: 4 + 16 + 1536 = 1556; the stone at y 64 lies in the same section, so its
        // absence shows it was not marked.
        piece.method_14917(region, class_2246.field_10092.method_9564(), 4, 65, 6, box);
        ShortList[] lists = ((MixinChunkAccessAccessor) center).ga$getPostProcessing();
        assertEquals(ShortList.of((short) (4 | 1 << 4 | 6 << 8)), lists[center.method_31602(65)]);
    }

    @Test
    void aPieceSchedulesEachFluidTickAtItsOwnBlockInARegionAndInALevel() {
        List<class_2338> ticks = new ArrayList<>();
        // The level and the region both append scheduled fluid tick positions to one list, which
        // keeps the order of the calls.
        class_3218 world = new class_3218(HEIGHT) {
            @Override
            public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
                ticks.add(pos);
            }
        };
        class_2839 center = (class_2839) world.method_8392(0, 0);
        center.method_12308(class_2806.field_12795);
        class_3341 box = new class_3341(0, 60, 0, 15, 70, 15);
        class_3443 piece = new class_3443(box) {};
        class_3233 region = new class_3233(world, new class_9770(1), center) {
            @Override
            public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
                ticks.add(pos);
            }
        };
        class_2680 water = class_2246.field_10382.method_9564();
        // Water placed through the region schedules once at (3, 64, 5), water placed through the
        // level schedules twice at (4, 64, 5), and the stone schedules nothing.
        piece.method_14917(region, water, 3, 64, 5, box);
        piece.method_14917(world, water, 4, 64, 5, box);
        piece.method_14917(region, class_2246.field_10340.method_9564(), 5, 66, 7, box);
        assertEquals(List.of(new class_2338(3, 64, 5), new class_2338(4, 64, 5), new class_2338(4, 64, 5)), ticks,
                "the level schedules on placing the water and again for its fluid");
    }
}
