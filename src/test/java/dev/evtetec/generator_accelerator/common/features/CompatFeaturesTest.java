/*
 * Places third-party features, decorators and foliage through their method_13151, method_23469 or
 * method_23448 entry points and through their original methods. Each runs in an identical fresh
 * floor world for seeds 0 to 15, and the recorded block sets, results and following random draws
 * must match. run records every method_8652 call on a wrapping class_3233, advances the region's
 * random by the seed, applies the placement, and finally records the result and the next draws.
 * The crystal spike tests instead build a stone block with a pocket, grow one spike, and check
 * each changed cell against rules derived from initial.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import net.hibiscus.naturespirit.blocks.BranchingTrunkBlock;
import net.hibiscus.naturespirit.blocks.CoconutBlock;
import net.hibiscus.naturespirit.blocks.GrowingBranchingTrunkBlock;
import net.hibiscus.naturespirit.world.feature.AlluaudiaFeature;
import net.hibiscus.naturespirit.world.feature.JoshuaTreeFeature;
import net.hibiscus.naturespirit.world.feature.LargePumpkinFeature;
import net.hibiscus.naturespirit.world.foliage_placer.GroundedBushFoliagePlacer;
import net.hibiscus.naturespirit.world.tree_decorator.CoconutTreeDecorator;
import net.hibiscus.naturespirit.world.tree_decorator.MapleGroundTreeDecorator;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3746;
import net.minecraft.class_4634;
import net.minecraft.class_4647;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_5542;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5821;
import net.minecraft.class_5932;
import net.minecraft.class_9770;
import net.orcinus.galosphere.world.gen.features.CrystalSpikeFeature;
import net.orcinus.galosphere.world.gen.features.config.CrystalSpikeConfig;
import org.junit.jupiter.api.Test;

/** Nature's Spirit's and Galosphere's features as Generator Accelerator places them. */
class CompatFeaturesTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2680 LAVA = class_2246.field_10164.method_9564();
    private static final class_2680 CRYSTAL = class_2246.field_10171.method_9564();
    /**
     * Two separate class_5542 instances; spike tells them apart from other blocks by identity.
     */
    private static final class_2248 CLUSTER = new class_5542();
    private static final class_2248 GLINTED = new class_5542();
    /**
     * Registered in the static block; the maple check searches the log for this block's text
     * followed by "[]".
     */
    private static final class_2248 SHIITAKE = new class_2248(false, false);
    private static final AlluaudiaFeature ALLUAUDIA = new AlluaudiaFeature(null);
    private static final JoshuaTreeFeature JOSHUA = new JoshuaTreeFeature(null);
    private static final LargePumpkinFeature PUMPKIN = new LargePumpkinFeature(null);
    /**
     * Its provider is either(CRYSTAL, DIRT), so each block it supplies costs one boolean draw.
     */
    private static final class_4634 PILE = new class_4634(either(CRYSTAL, DIRT));

    static {
        // Registers blocks under the id strings the asserts look for in logged states, such as
        // alluaudia and joshua_leaves. Registration runs once when the class loads, before any
        // test.
        class_2246.method_9492("natures_spirit:alluaudia", new GrowingBranchingTrunkBlock());
        class_2246.method_9492("natures_spirit:joshua_log", new BranchingTrunkBlock());
        class_2246.method_9492("natures_spirit:joshua_leaves", new class_2397());
        class_2246.method_9492("natures_spirit:coconut", new CoconutBlock());
        class_2246.method_9492("natures_spirit:shiitake_mushroom", SHIITAKE);
    }

    /** What a placement sets in a fresh floor world (set up first), its result, and the next draws of both randoms. */
    private static List<String> run(long seed, Consumer<class_3218> setup, BiFunction<class_3233, class_5819, Object> place) {
        List<String> set = new ArrayList<>();
        class_3233 floor = FeatureWorlds.floorRegion();
        // The setup runs on the world behind a fresh floor region, so both placements start from
        // the same blocks.
        setup.accept(floor.method_8410());
        // The wrapping region is built over the same world and centred on chunk (0, 0). Its
        // override logs "x,y,z state flags" before delegating, so the log keeps the order of every
        // set.
        class_3233 region = new class_3233(floor.method_8410(), new class_9770(8), floor.method_8392(0, 0)) {
            @Override
            public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
                set.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + " " + state + " " + flags);
                return super.method_8652(pos, state, flags);
            }
        };
        class_5820 random = new class_5820(seed);
        // The region's own random is drawn seed times, so seed 3 draws it three times. That way
        // the two randoms are at different points for each seed.
        for (int i = 0; i < seed; i++) {
            region.method_8409().method_43054();
        }
        // Recording the next draw of both randoms means the two placements must also use the same
        // number of draws, not only set the same blocks.
        set.add("result " + place.apply(region, random) + " next " + random.method_43055() + " " + region.method_8409().method_43055());
        return set;
    }

    private static <C extends class_3037> class_5821<C> context(class_3233 region, class_5819 random, int x, int y, int z, C config) {
        return new class_5821<>(Optional.empty(), region, FeatureWorlds.GENERATOR, random, new class_2338(x, y, z), config);
    }

    private static void set(class_3218 world, int x, int y, int z, class_2680 state) {
        // Setup blocks are written with flags 3, directly on the world, so they are not logged by
        // run.
        world.method_8652(new class_2338(x, y, z), state, 3);
    }

    /** A provider that draws: a or b at even odds. */
    private static class_4651 either(class_2680 a, class_2680 b) {
        return new class_4651() {
            @Override
            public class_2680 method_23455(class_5819 random, class_2338 pos) {
                // Exactly one boolean draw per call, whichever state is returned.
                return random.method_43056() ? a : b;
            }
        };
    }

    /** Asserts that Generator Accelerator sets what Nature's Spirit does, for 16 seeds; returns all sets. */
    private static String same(Consumer<class_3218> setup, BiFunction<class_3233, class_5819, Object> ga, BiFunction<class_3233, class_5819, Object> ns) {
        StringBuilder all = new StringBuilder();
        // Each seed compares the original's log with the other one. The joined logs are returned
        // so callers can check with contains that something was actually placed.
        for (long seed = 0; seed < 16; seed++) {
            List<String> placed = run(seed, setup, ga);
            assertEquals(run(seed, setup, ns), placed, "seed " + seed);
            all.append(placed);
        }
        return all.toString();
    }

    /** The same for a feature placed from (x, y, z). */
    private static <C extends class_3037> String same(Consumer<class_3218> setup, Function<class_5821<C>, Object> ga, Function<class_5821<C>, Object> ns,
                                                      int x, int y, int z, C config) {
        // A new context is built for each placement, with the same origin and config, from that
        // placement's own region and random.
        return same(setup, (r, rnd) -> ga.apply(context(r, rnd, x, y, z, config)), (r, rnd) -> ns.apply(context(r, rnd, x, y, z, config)));
    }

    @Test
    void naturesSpiritFeaturesPlaceWhatNaturesSpiritPlaces() {
        // Puts dirt directly under the pumpkin origin (9, 64, 8).
        Consumer<class_3218> dirt = world -> set(world, 9, 63, 8, DIRT);
        assertTrue(same(world -> {}, ALLUAUDIA::method_13151, ALLUAUDIA::original, 8, 64, 8, null).contains("alluaudia}[down=true"));
        assertTrue(same(world -> {}, JOSHUA::method_13151, JOSHUA::original, 8, 64, 8, null).contains("joshua_leaves"));
        // Over dirt, the log must contain a glowstone set at 9,63,8, the dirt cell itself. The
        // second call puts the origin on the dirt and checks only that both sides agree.
        assertTrue(same(dirt, PUMPKIN::method_13151, PUMPKIN::original, 9, 64, 8, PILE).contains("9,63,8 Block{minecraft:glowstone}"), "over dirt");
        same(dirt, PUMPKIN::method_13151, PUMPKIN::original, 9, 63, 8, PILE);
    }

    @Test
    void naturesSpiritDecoratorsAndFoliagePlaceWhatNaturesSpiritPlaces() {
        Set<class_2338> logs = new HashSet<>();
        // Two log columns from y 64 to 69, at (8, 8) and (9, 9).
        for (int y = 64; y < 70; y++) {
            logs.add(new class_2338(8, y, 8));
            logs.add(new class_2338(9, y, 9));
        }
        Consumer<class_3218> ground = world -> {
            for (int x = 4; x <= 13; x++) {
                for (int z = 4; z <= 13; z++) {
                    set(world, x, 63, z, (x + z) % 5 == 0 ? STONE : DIRT);
                    set(world, x, 64 + (x * z) % 3, z, x % 4 == 0 ? DIRT : AIR);
                }
            }
            set(world, 7, 68, 8, STONE);
        };
        CoconutTreeDecorator coconut = new CoconutTreeDecorator(0.8F);
        assertTrue(same(ground, (r, rnd) -> decorate(r, rnd, logs, coconut::method_23469),
                (r, rnd) -> decorate(r, rnd, logs, coconut::original)).contains("coconut}[facing="));
        MapleGroundTreeDecorator maple = new MapleGroundTreeDecorator(either(DIRT, CRYSTAL), either(STONE, WATER));
        assertTrue(same(ground, (r, rnd) -> decorate(r, rnd, logs, maple::method_23469),
                (r, rnd) -> decorate(r, rnd, logs, maple::original)).contains(SHIITAKE + "[]"));
        // The anonymous subclass adds foliage, which calls original or method_23448 with identical
        // arguments. The placer's method_49239 answers false for every position, and method_49240
        // sets blocks with flags 19.
        var bush = new GroundedBushFoliagePlacer(FeatureWorlds.uniform(2, 2), FeatureWorlds.uniform(0, 0), 12) {
            Object foliage(class_3233 region, class_5819 random, boolean original) {
                class_4647.class_8179 placer = new class_4647.class_8179() {
                    @Override
                    public void method_49240(class_2338 pos, class_2680 state) {
                        region.method_8652(pos, state, 19);
                    }

                    @Override
                    public boolean method_49239(class_2338 pos) {
                        return false;
                    }
                };
                // Node at (8, 65, 8).
                class_4647.class_5208 node = new class_4647.class_5208(new class_2338(8, 65, 8));
                if (original) {
                    this.original(region, placer, random, null, 2, node, 2, 3, 0);
                } else {
                    this.method_23448(region, placer, random, null, 2, node, 2, 3, 0);
                }
                return null;
            }
        };
        same(ground, (r, rnd) -> bush.foliage(r, rnd, false), (r, rnd) -> bush.foliage(r, rnd, true));
    }

    private static Object decorate(class_3233 region, class_5819 random, Set<class_2338> logs, Consumer<class_4662.class_7402> decorator) {
        // class_7402 is built from the region, a setter using flags 19, the log set and two empty
        // sets, and the decorator writes through it.
        decorator.accept(new class_4662.class_7402(region, (pos, state) -> region.method_8652(pos, state, 19), random, logs, Set.of(), Set.of()));
        return null;
    }

    @Test
    void naturesSpiritFeaturesStopWhereNaturesSpiritsStopOnCrampedSites() {
        Consumer<class_3218> cramped = world -> {
            set(world, 9, 66, 8, STONE);
            set(world, 8, 65, 10, STONE);
            set(world, 10, 65, 9, STONE);
        };
        // The joshua tree and the pumpkin at (9, 65, 9) must both report false. The alluaudia
        // feature is only checked for agreement.
        assertTrue(same(cramped, JOSHUA::method_13151, JOSHUA::original, 8, 64, 8, null).contains("result false"));
        same(cramped, ALLUAUDIA::method_13151, ALLUAUDIA::original, 8, 64, 8, null);
        assertTrue(same(cramped, PUMPKIN::method_13151, PUMPKIN::original, 9, 65, 9, PILE).contains("result false"));
    }

    // Galosphere: a stone block from y=60 to 84 over x, z in [0, 15] with a pocket at x, z in [2, 13], y in [65, 78];
    // water on the pocket floor where x < 6, lava at (10, 65, 10).

    private static class_2680 initial(int x, int y, int z) {
        // Outside x, z in [0, 15] and y in [60, 84] the layout is air.
        if (x < 0 || x > 15 || z < 0 || z > 15 || y < 60 || y > 84) {
            return AIR;
        }
        if (x < 2 || x > 13 || z < 2 || z > 13 || y < 65 || y > 78) {
            return STONE;
        }
        // The water test runs first. Lava at (10, 65, 10) has x >= 6, so it is not caught by it.
        return y == 65 && x < 6 ? WATER : x == 10 && y == 65 && z == 10 ? LAVA : AIR;
    }

    private static boolean open(class_2680 state) {
        // Air as judged by method_26215, water or lava: the cells a crystal may replace.
        return state.method_26215() || state == WATER || state == LAVA;
    }

    /** Grows a spike from the origin; checks every changed cell and returns [result, crystals, clusters, calcite]. */
    private static List<Object> spike(class_5932 surface, int x, int y, int z) {
        class_3233 region = FeatureWorlds.floorRegion();
        for (int i = 0; i < 16; i++) {
            for (int j = 60; j <= 84; j++) {
                for (int k = 0; k < 16; k++) {
                    // Fills the 16 by 25 by 16 block with flags 3, overwriting the floor region's
                    // own blocks there.
                    region.method_8652(new class_2338(i, j, k), initial(i, j, k), 3);
                }
            }
        }
        // The spike grows from random seed 5 with 0.5F and uniform(2, 4), so each run is
        // repeatable.
        CrystalSpikeConfig config = new CrystalSpikeConfig(CRYSTAL, CLUSTER.method_9564(), GLINTED.method_9564(), 0.5F, surface, FeatureWorlds.uniform(2, 4));
        boolean result = new CrystalSpikeFeature(null).method_13151(context(region, new class_5820(5), x, y, z, config));
        int crystals = 0, clusters = 0, calcite = 0;
        // The scan covers x and z from -8 to 23 and y from 58 to 88, wider than the block. Any
        // change outside it reaches the last branch, where its before-state is air rather than
        // stone, so the test fails.
        for (int i = -8; i < 24; i++) {
            for (int j = 58; j <= 88; j++) {
                for (int k = -8; k < 24; k++) {
                    class_2680 before = initial(i, j, k), after = region.method_8320(new class_2338(i, j, k));
                    String at = i + "," + j + "," + k + " " + before + " -> " + after;
                    if (after == before) {
                        continue;
                    } else if (after == CRYSTAL) {
                        assertTrue(open(before), at);
                        crystals++;
                    } else if (after.method_26204() == CLUSTER || after.method_26204() == GLINTED) {
                        class_2350 facing = after.method_11654(class_5542.field_27087);
                        // A cluster may only replace air or water. Its field_27086 must be true
                        // exactly when the cell was water. The cell behind its field_27087 facing
                        // must hold crystal.
                        assertTrue(before.method_26215() || before == WATER, at);
                        assertEquals(before == WATER, after.method_11654(class_5542.field_27086), at);
                        assertEquals(CRYSTAL, region.method_8320(new class_2338(i - facing.method_10148(), j - facing.method_10164(), k - facing.method_10165())), at);
                        clusters++;
                    } else {
                        boolean exposed = false;
                        // exposed is true when any of the six neighbours was open in the initial
                        // layout.
                        for (class_2350 d : class_2350.values()) {
                            exposed |= open(initial(i + d.method_10148(), j + d.method_10164(), k + d.method_10165()));
                        }
                        // Any other change must be class_2246.field_27114, and it may only replace
                        // stone that had an open neighbour.
                        assertEquals(class_2246.field_27114, after.method_26204(), at);
                        assertTrue(before == STONE && exposed, at);
                        calcite++;
                    }
                }
            }
        }
        return List.of(result, crystals, clusters, calcite);
    }

    @Test
    void galosphereCrystalSpikeGrowsInAnAirPocketInStone() {
        // Origin (8, 64, 8) is the top stone layer under the pocket floor. All four counts must be
        // positive.
        List<Object> grown = spike(class_5932.field_29314, 8, 64, 8);
        assertTrue((boolean) grown.get(0) && (int) grown.get(1) > 0 && (int) grown.get(2) > 0 && (int) grown.get(3) > 0, "placed, crystals, clusters, calcite: " + grown);
    }

    @Test
    void galosphereSpikesHangFromCeilingsAndNeedStoneWithOpenSupport() {
        // Origin (8, 79, 8) is the first stone layer above the pocket.
        List<Object> hanging = spike(class_5932.field_29313, 8, 79, 8);
        assertTrue((boolean) hanging.get(0) && (int) hanging.get(1) > 0, "placed, crystals: " + hanging);
        // Origin 65 is pocket water, not stone, so the spike must fail and change nothing.
        assertEquals(List.of(false, 0, 0, 0), spike(class_5932.field_29314, 8, 65, 8), "origin not stone");
        // Origin 63 is stone, but the cell above it, 64, is stone too, so no spike is placed.
        assertEquals(List.of(false, 0, 0, 0), spike(class_5932.field_29314, 8, 63, 8), "no open cell above");
    }
}
