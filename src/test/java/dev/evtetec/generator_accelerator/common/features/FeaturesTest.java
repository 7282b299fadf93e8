/*
 * Places single features into a stone-floor region and checks the blocks written, the positions
 * visited and the random draws against values replayed from the same seed. place runs a feature
 * with a fresh seeded random; tests then read blocks back with at, compare logs written by logging
 * features, or replay draws on a second random of that seed to predict offsets, heights and
 * states. The region is a subclass that records fluid ticks into fluidTicks instead of passing
 * them on, which lets the spring test assert exactly what was ticked.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_156;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2397;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_2944;
import net.minecraft.class_2975;
import net.minecraft.class_3011;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_3081;
import net.minecraft.class_3111;
import net.minecraft.class_3133;
import net.minecraft.class_3135;
import net.minecraft.class_3137;
import net.minecraft.class_3168;
import net.minecraft.class_3173;
import net.minecraft.class_3175;
import net.minecraft.class_3185;
import net.minecraft.class_3218;
import net.minecraft.class_3219;
import net.minecraft.class_3233;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_4628;
import net.minecraft.class_4638;
import net.minecraft.class_4642;
import net.minecraft.class_4643;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_5539;
import net.minecraft.class_5778;
import net.minecraft.class_5779;
import net.minecraft.class_5780;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5821;
import net.minecraft.class_6577;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7118;
import net.minecraft.class_7128;
import net.minecraft.class_7130;
import net.minecraft.class_7400;
import net.minecraft.class_9770;
import org.junit.jupiter.api.Test;

class FeaturesTest {
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    /**
     * Each entry is "x,y,z delay" for one fluid tick the region was asked for; the list fills only
     * through the overridden region.
     */
    private final List<String> fluidTicks = new ArrayList<>();
    /**
     * A fresh floor level per test instance, wrapped in the recording region subclass.
     */
    private final class_3233 region = this.region(new class_9770(8));

    /**
     * Rebuilds a region from the floor's level and centre chunk but with the given step,
     * overriding method_39281 so that fluid ticks are logged and not passed on to the superclass.
     */
    private class_3233 region(class_9770 step) {
        class_3233 floor = FeatureWorlds.floorRegion();
        return new class_3233(floor.method_8410(), step, floor.method_8392(0, 0)) {
            @Override
            public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
                FeaturesTest.this.fluidTicks.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + " " + delay);
            }
        };
    }

    /**
     * Each call starts a new class_5820 from the seed, so a test can replay the feature's draws by
     * making a second random with the same seed.
     */
    private static <FC extends class_3037> boolean place(class_3031<FC> feature, FC config, class_3233 level, long seed, class_2338 pos) {
        return feature.method_13151(new class_5821<>(Optional.empty(), level, FeatureWorlds.GENERATOR, new class_5820(seed), pos, config));
    }

    /**
     * A state provider that returns the same state and makes no draws, so it does not shift the
     * random sequence.
     */
    private static class_4651 always(class_2680 state) {
        return new class_4651() {
            @Override
            public class_2680 method_23455(class_5819 random, class_2338 pos) {
                return state;
            }
        };
    }

    private class_2680 at(int x, int y, int z) {
        return this.region.method_8320(new class_2338(x, y, z));
    }

    private void set(int x, int y, int z, class_2680 state) {
        this.region.method_8652(new class_2338(x, y, z), state, 3);
    }

    /** A placed feature that logs where it is placed. */
    private static class_6880<class_6796> logging(List<String> log, String name) {
        class_3031<class_3111> feature = new class_3031<>(null) {
            @Override
            public boolean method_13151(class_5821<class_3111> context) {
                class_2338 pos = context.method_33655();
                log.add(name + " " + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260());
                return true;
            }
        };
        return class_6880.method_40223(new class_6796(class_6880.method_40223(new class_2975<>(feature, class_3111.field_13603)), List.of()));
    }

    @Test
    void vinesHoldToTheFirstFullFaceUpFirstAndARefusedWriteSetsNothing() {
        class_3219 vines = new class_3219(null);
        // Stone one block toward negative z gives the vine only its north face, as the expected
        // state string shows.
        this.set(4, 70, 3, STONE);
        assertTrue(place(vines, class_3111.field_13603, this.region, 0, new class_2338(4, 70, 4)));
        assertEquals("Block{minecraft:vine}[east=false,north=true,south=false,up=false,west=false]", this.at(4, 70, 4).toString());
        // With stone directly above instead, the expected state is the default vine with only
        // field_11703 set.
        this.set(4, 71, 6, STONE);
        assertTrue(place(vines, class_3111.field_13603, this.region, 0, new class_2338(4, 70, 6)));
        assertSame(class_2246.field_10597.method_9564().method_11657(class_2541.field_11703, true), this.at(4, 70, 6));

        // A region centred on chunk (5, 5) with step 0; placing at (9, 70, 9) through it must
        // return false and leave air, even though stone is beside that spot.
        class_3233 far = new class_3233(this.region.method_8410(), new class_9770(0), this.region.method_8410().method_8392(5, 5));
        this.set(9, 70, 8, STONE);
        assertFalse(place(vines, class_3111.field_13603, far, 0, new class_2338(9, 70, 9)));
        assertTrue(this.at(9, 70, 9).method_26215(), "the region refuses the write");
    }

    @Test
    void randomPatchTriesAtVanillasOffsetsAndSurvivesANestedPatch() {
        List<String> log = new ArrayList<>();
        class_4628 patch = new class_4628(null);
        class_6880<class_6796> inner = class_6880.method_40223(new class_6796(class_6880.method_40223(new class_2975<>(patch, new class_4638(2, 1, 0, logging(log, "inner")))), List.of()));
        // Outer patch: 3 tries with spreads 2 and 1; inner patch: 2 tries with spreads 1 and 0,
        // matching the bounds the replay below uses.
        assertTrue(place(patch, new class_4638(3, 2, 1, inner), this.region, 9, new class_2338(8, 70, 8)));

        List<String> expected = new ArrayList<>();
        // Replays the single seed-9 random in the feature's order: one outer try's three offset
        // pairs, then the inner patch's draws for its two tries, then the next outer try.
        class_5820 random = new class_5820(9);
        for (int i = 0; i < 3; i++) {
            // method_43048(3) minus method_43048(3) spans -2 to 2; for example, draws of 2 and 0
            // put the try at x = 10.
            int x = 8 + random.method_43048(3) - random.method_43048(3);
            int y = 70 + random.method_43048(2) - random.method_43048(2);
            int z = 8 + random.method_43048(3) - random.method_43048(3);
            for (int j = 0; j < 2; j++) {
                // method_43048(1) can only return 0, but the replay still makes the call, so the
                // zero y spread is counted among the draws.
                expected.add("inner " + (x + random.method_43048(2) - random.method_43048(2)) + "," + (y + random.method_43048(1) - random.method_43048(1)) + ","
                        + (z + random.method_43048(2) - random.method_43048(2)));
            }
        }
        assertEquals(expected, log);
    }

    @Test
    void multifaceGrowthPlacesOnItsSupportAndSearchesOnlyBesideTheOrigin() {
        class_5778 lichen = new class_5778();
        class_5780 config = new class_5780(lichen, 20, true, false, false, 0.0F, class_6885.method_40246(class_6880.method_40223(class_2246.field_10340)));
        class_5779 growth = new class_5779(null);
        // (4, 64, 4) sits on the floor's top layer, so the lichen takes the face toward
        // field_11033, the stone below it.
        assertTrue(place(growth, config, this.region, 0, new class_2338(4, 64, 4)));
        assertTrue(class_5778.method_33366(this.at(4, 64, 4), class_2350.field_11033));
        assertFalse(place(growth, config, this.region, 0, new class_2338(6, 70, 6)), "vanilla re-tests the block below the origin");
        assertTrue(this.at(6, 64, 6).method_26215());

        class_7118 grower = lichen.method_41432();
        assertEquals(4L, grower.method_41452(this.at(4, 64, 4), this.region, new class_2338(4, 64, 4), false), "to the four sides on the floor");
        // (5, 64, 4) is one of the four grown neighbours and now carries the same floor-facing
        // face.
        assertTrue(class_5778.method_33366(this.at(5, 64, 4), class_2350.field_11033));
    }

    @Test
    void selectorsPickByVanillasDrawsAndResolveTheirHoldersOnce() {
        List<String> log = new ArrayList<>();
        // An array cell lets the holder lambda count resolutions; each comp_349 call builds a new
        // logging placed feature.
        int[] resolved = {0};
        class_6880<class_6796> counted = () -> {
            resolved[0]++;
            return logging(log, "true").comp_349();
        };
        class_3137 config = new class_3137(counted, logging(log, "false"));
        class_3135 selector = new class_3135(null);
        for (long seed = 0; seed < 6; seed++) {
            place(selector, config, this.region, seed, new class_2338(1, 70, 1));
            // The selector's choice follows the first method_43056 of a fresh random with the same
            // seed, so the last logged name must match that boolean.
            assertTrue(log.get(log.size() - 1).startsWith(new class_5820(seed).method_43056() ? "true" : "false"));
        }
        // Six placements, but the counted holder is resolved only once.
        assertEquals(1, resolved[0]);
    }

    @Test
    void sculkVeinsCoverReplaceableBlocksAndTheCursorMovesToAVein() throws ReflectiveOperationException {
        // A vein state with one face toward field_11033, built for the floor-top spot (4, 64, 4).
        class_2680 veinDown = ((class_5778) class_2246.field_37569).method_33362(class_2246.field_10124.method_9564(), this.region, new class_2338(4, 64, 4), class_2350.field_11033);
        // Accepted on the floor-top spot but not at (4, 70, 4), which has only air around it.
        assertTrue(class_7130.method_41513(this.region, veinDown, new class_2338(4, 64, 4)));
        assertFalse(class_7130.method_41513(this.region, veinDown, new class_2338(4, 70, 4)));

        this.set(5, 64, 4, veinDown);
        // The private static method is reached by reflection; it takes a level, a start position
        // and a random and returns a position or null.
        Method move = class_7128.class_7129.class.getDeclaredMethod("method_41498", net.minecraft.class_1936.class, class_2338.class, class_5819.class);
        move.setAccessible(true);
        assertEquals(new class_2338(5, 64, 4), move.invoke(null, this.region, new class_2338(4, 64, 4), new class_5820(1)));
        // From (12, 80, 12), with no vein nearby, the move returns null.
        assertNull(move.invoke(null, this.region, new class_2338(12, 80, 12), new class_5820(1)));

        // Five veins around (8, 72, 8), mixing face neighbours and edge neighbours.
        List<class_2382> veins = List.of(new class_2382(1, 0, 0), new class_2382(0, 1, 1), new class_2382(-1, -1, 0), new class_2382(0, 0, -1), new class_2382(1, 1, 0));
        for (class_2382 offset : veins) {
            this.set(8 + offset.method_10263(), 72 + offset.method_10264(), 8 + offset.method_10260(), veinDown);
        }
        for (long seed = 0; seed < 10; seed++) {
            List<class_2382> order = new ArrayList<>();
            // Rebuilds the 18 neighbours with at least one zero coordinate (26 minus the 8
            // corners), z outer, y middle, x inner; the shuffle result depends on this starting
            // order.
            for (int z = -1; z <= 1; z++) {
                for (int y = -1; y <= 1; y++) {
                    for (int x = -1; x <= 1; x++) {
                        if ((x == 0 || y == 0 || z == 0) && (x != 0 || y != 0 || z != 0)) {
                            order.add(new class_2382(x, y, z));
                        }
                    }
                }
            }
            // Shuffles with a same-seed random, and the move is expected to return the last vein
            // in this order; for example, if (0, 1, 1) ends up after the other four veins, the
            // answer is (8, 73, 9).
            class_156.method_43028(order, new class_5820(seed));
            class_2382 last = order.stream().filter(veins::contains).reduce((first, second) -> second).orElseThrow();
            assertEquals(new class_2338(8 + last.method_10263(), 72 + last.method_10264(), 8 + last.method_10260()),
                    move.invoke(null, this.region, new class_2338(8, 72, 8), new class_5820(seed)), "seed " + seed);
        }
    }

    @Test
    void seagrassGrowsOnTheOceanFloorAndATallOneWithoutWaterAboveStillCounts() {
        // Three water layers, y 64 to 66, cover the floor's whole chunk.
        for (int y = 64; y < 67; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    this.set(x, y, z, WATER);
                }
            }
        }
        class_5820 random = new class_5820(3);
        // Replays the feature's first two offset draws: x and z are each 8 + method_43048(8) -
        // method_43048(8), so they fall within 1 to 15.
        int x = 8 + random.method_43048(8) - random.method_43048(8);
        int z = 8 + random.method_43048(8) - random.method_43048(8);
        assertTrue(place(new class_3168(null), new class_3133(0.0F), this.region, 3, new class_2338(8, 80, 8)));
        // With 0.0F, the state placed at floor level is the single field_10376 default state.
        assertSame(class_2246.field_10376.method_9564(), this.at(x, 64, z));

        // Air above and water at the spot: with 1.0F the same seed picks the same column, and the
        // placement returns true although the spot stays water.
        this.set(x, 65, z, class_2246.field_10124.method_9564());
        this.set(x, 64, z, WATER);
        assertTrue(place(new class_3168(null), new class_3133(1.0F), this.region, 3, new class_2338(8, 80, 8)));
        assertSame(WATER, this.at(x, 64, z), "no room for the upper half");
    }

    @Test
    void simpleBlockPlacesDoublePlantsWhole() {
        class_2320 tall = new class_2320();
        // The always provider gives the lower half's state, and the feature also writes the upper
        // half one block above.
        assertTrue(place(new class_3173(null), new class_3175(always(tall.method_9564())), this.region, 0, new class_2338(2, 64, 2)));
        assertSame(tall.method_9564(), this.at(2, 64, 2));
        assertSame(tall.method_9564().method_11657(class_2320.field_10929, class_2756.field_12609), this.at(2, 65, 2));
    }

    @Test
    void aSpringFillsARockPocketWithOneHoleAndTicksIt() {
        // Air at (9, 61, 8) inside the floor gives (8, 61, 8) exactly one open neighbour; (3, 61,
        // 3) has none, so the second placement returns false.
        this.set(9, 61, 8, class_2246.field_10124.method_9564());
        class_4642 config = new class_4642(class_3612.field_15910.method_15729(false), true, 4, 1, class_6885.method_40246(class_6880.method_40223(class_2246.field_10340)));
        assertTrue(place(new class_3185(null), config, this.region, 0, new class_2338(8, 61, 8)));
        assertSame(WATER, this.at(8, 61, 8));
        // One tick at the origin with delay 0, captured by the region override.
        assertEquals(List.of("8,61,8 0"), this.fluidTicks);
        assertFalse(place(new class_3185(null), config, this.region, 0, new class_2338(3, 61, 3)), "no hole");
    }

    @Test
    void kelpGrowsUpItsWaterColumnAndInShallowWaterLeavesAHead() {
        // A single water block above the floor makes the column one block deep, so only the head
        // block is placed.
        this.set(3, 64, 3, WATER);
        assertTrue(place(new class_3081(null), class_3111.field_13603, this.region, 0, new class_2338(3, 64, 3)));
        assertSame(class_2246.field_9993, this.at(3, 64, 3).method_26204(), "one block deep: the head");

        // Water from y 64 to 79 leaves room for the largest height, 10, whose head sits at y 74.
        for (int y = 64; y < 80; y++) {
            this.set(6, y, 6, WATER);
        }
        class_5820 random = new class_5820(5);
        // Replays the height draw, 1 to 10; for example, method_43048(10) = 4 gives height 5,
        // field_10463 at y 64 to 68 and the head at y 69.
        int height = 1 + random.method_43048(10);
        assertTrue(place(new class_3081(null), class_3111.field_13603, this.region, 5, new class_2338(6, 64, 6)));
        for (int y = 64; y < 64 + height; y++) {
            assertSame(class_2246.field_10463.method_9564(), this.at(6, y, 6));
        }
        assertSame(class_2246.field_9993, this.at(6, 64 + height, 6).method_26204());
    }

    @Test
    void aDiskPlacesColumnsZOuterXInnerAsVanillaDraws() {
        class_4651 glowstoneOrLog = new class_4651() {
            @Override
            public class_2680 method_23455(class_5819 random, class_2338 pos) {
                // One boolean draw per block, so the placed states reveal the order in which
                // blocks are visited.
                return random.method_43056() ? class_2246.field_10171.method_9564() : class_2246.field_10431.method_9564();
            }
        };
        // The radius uniform(2, 2) is always 2 but still draws once; the target test accepts only
        // stone, which lies at y 63 in the floor.
        class_6577 config = new class_6577(new class_7400(glowstoneOrLog), (level, pos) -> level.method_8320(pos).method_27852(class_2246.field_10340), FeatureWorlds.uniform(2, 2), 0);
        assertTrue(place(new class_3011(null), config, this.region, 7, new class_2338(8, 63, 8)));
        class_5820 reference = new class_5820(7);
        // Replays the radius draw before the per-block draws.
        reference.method_43048(1);
        for (int z = 6; z <= 10; z++) {
            for (int x = 6; x <= 10; x++) {
                // Squared distance within 4 gives 13 columns; for example, (10, 8) gives 4 and is
                // included, while (10, 10) gives 8 and is not. The order is z outer, x inner.
                if ((x - 8) * (x - 8) + (z - 8) * (z - 8) <= 4) {
                    assertSame(glowstoneOrLog.method_23455(reference, null), this.at(x, 63, z), x + "," + z);
                }
            }
        }
    }

    @Test
    void aTreeGrowsWithLeafDistancesAndItsDecoratorsSeeVanillasOrder() {
        List<class_2338> seenLeaves = new ArrayList<>();
        // A decorator that records the leaf positions its generator exposes, in the order given.
        class_4662 recorder = new class_4662() {
            @Override
            public void method_23469(class_7402 generator) {
                seenLeaves.addAll(generator.method_43322());
            }
        };
        assertTrue(place(new class_2944(), new class_4643(List.of(recorder)), this.region, 0, new class_2338(8, 64, 8)));
        // Five log blocks, y 64 to 68, straight up from the origin.
        for (int y = 64; y < 69; y++) {
            assertSame(class_2246.field_10431, this.at(8, y, 8).method_26204());
        }
        // Each expected leaf distance is the step count to the nearest log: (10, 67, 8) is 2 steps
        // from (8, 67, 8), (10, 67, 10) is 4, and (9, 69, 9) is 3 from the top log at (8, 68, 8).
        assertEquals(1, this.at(9, 67, 8).method_11654(class_2397.field_11199));
        assertEquals(2, this.at(10, 67, 8).method_11654(class_2397.field_11199));
        assertEquals(4, this.at(10, 67, 10).method_11654(class_2397.field_11199));
        assertEquals(3, this.at(9, 69, 9).method_11654(class_2397.field_11199));

        java.util.Set<class_2338> vanillaLeaves = new java.util.HashSet<>();
        // Canopy from y 67 to 69: a 5 by 5 square on the lower two layers without the trunk
        // column, and a 3 by 3 square with its centre on the top layer, 57 positions in all.
        for (int dy = 3; dy <= 5; dy++) {
            for (int dx = dy == 5 ? -1 : -2; dx <= (dy == 5 ? 1 : 2); dx++) {
                for (int dz = dy == 5 ? -1 : -2; dz <= (dy == 5 ? 1 : 2); dz++) {
                    if (dx != 0 || dz != 0 || dy == 5) {
                        vanillaLeaves.add(new class_2338(8 + dx, 64 + dy, 8 + dz));
                    }
                }
            }
        }
        // Feeding the same set to a new generator and comparing lists checks the order the
        // decorator saw, not only which leaves it saw.
        assertEquals(new class_4662.class_7402(this.region, (p, s) -> { }, null, java.util.Set.of(), vanillaLeaves, java.util.Set.of()).method_43322(), seenLeaves);
    }
}
