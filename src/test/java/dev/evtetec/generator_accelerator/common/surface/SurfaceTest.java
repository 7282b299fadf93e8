/*
 * Checks surface generation code against reference computations. It covers the positional random
 * helpers, surface depth, carver top material rebuilt only for a new chunk, material rule lists
 * that stop at the first state, and ore veins compared with the vanillaVein reference. It also
 * covers any-of block predicates and method_39106 on a stone floor. The BWG compat tests cover
 * band states built once per rule source, including under concurrent threads, the glacier and
 * borealis pillar hook inside ga$buildSurface, and the arguments the extension runner passes on.
 * Shared fixtures supply fixed noise parameters, a registry view that answers null, a generator
 * that places no structures, and floorChunk, which lays stone from y 58 to 63.
 */
package dev.evtetec.generator_accelerator.common.surface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import dev.evtetec.generator_accelerator.common.features.compat.biomeswevegone.GABWGExtensions;
import dev.evtetec.generator_accelerator.common.utils.EvtetecGenerationUtils;
import dev.evtetec.generator_accelerator.common.utils.FastPositionalRandom;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2839;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3485;
import net.minecraft.class_3532;
import net.minecraft.class_4076;
import net.minecraft.class_4543;
import net.minecraft.class_5138;
import net.minecraft.class_5216;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5873;
import net.minecraft.class_6005;
import net.minecraft.class_6017;
import net.minecraft.class_6544;
import net.minecraft.class_6557;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6582;
import net.minecraft.class_6645;
import net.minecraft.class_6646;
import net.minecraft.class_6677;
import net.minecraft.class_6686;
import net.minecraft.class_6724;
import net.minecraft.class_6731;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_6953;
import net.minecraft.class_6955;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7924;
import net.minecraft.class_9312;
import net.minecraft.class_9770;
import net.potionstudios.biomeswevegone.world.level.levelgen.biome.BWGBiomes;
import net.potionstudios.biomeswevegone.world.level.levelgen.customterrain.BasaltBarreraExtension;
import net.potionstudios.biomeswevegone.world.level.levelgen.customterrain.CragGardenExtension;
import net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules.BandsContext;
import net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules.BandsRuleSource;
import org.junit.jupiter.api.Test;

class SurfaceTest {
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    /**
     * Fixed noise parameters, -6 and three values of 1.0, reused by every surface builder here.
     */
    private static final class_5216.class_5487 PARAMETERS = new class_5216.class_5487(-6, List.of(1.0, 1.0, 1.0));
    /**
     * A registry view that returns null for every key.
     */
    private static final class_5455 NO_REGISTRIES = new class_5455() {
        @Override
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            return null;
        }
    };

    /**
     * A generator whose structure attempt always returns false; class_5873 needs a generator
     * instance.
     */
    private static final class_2794 GENERATOR = new class_2794() {
        @Override
        protected boolean method_41044(class_7059.class_7060 entry, class_5138 accessor, class_5455 registries, class_7138 noiseConfig,
                                       class_3485 templateManager, long seed, class_2791 chunk, class_1923 chunkPos, class_4076 sectionPos) {
            return false;
        }
    };

    /**
     * The record's component names match the accessor names of class_6910.class_6912, so the
     * record implements them directly.
     */
    private record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    /**
     * The first factory is seeded with 42 and the second with 7 and 9; the third takes its first
     * seed from method_15371 of the given coordinates, with 0 as its second.
     */
    private static List<class_6574> factories(int x, int y, int z) {
        return List.of(new class_5820.class_6671(42L), new class_6677.class_6678(7L, 9L),
                new class_6677.class_6678(class_3532.method_15371(x, y, z), 0L));
    }

    /**
     * A builder over STONE with the given factory and two noises seeded with 1 and 2.
     */
    private static class_6724 surfaceBuilder(class_6574 factory) {
        return new class_6724(STONE, factory, new class_5216(new class_5820(1), PARAMETERS), new class_5216(new class_5820(2), PARAMETERS));
    }

    /**
     * Builds a fresh level and fills every column of the chunk at chunkX, 0 with stone from y 58
     * to 63, so y 63 is the top of the floor.
     */
    private static class_2791 floorChunk(int chunkX) {
        class_3218 world = new class_3218(class_5539.method_39034(-64, 384));
        class_2791 chunk = world.method_8392(chunkX, 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 58; y < 64; y++) {
                    chunk.method_12010(new class_2338(x, y, z), STONE, false);
                }
            }
        }
        return chunk;
    }

    @Test
    void positionalRandomHelpersGiveTheFactorysNumbersIncludingTheZeroSeed() {
        for (class_6574 factory : factories(3, -5, 11)) {
            for (int[] p : new int[][] {{3, -5, 11}, {-100, 70, 4}}) {
                // The helpers must return exactly the first double and the first float the
                // factory's own random gives at that point.
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43058(), FastPositionalRandom.nextDoubleAt(factory, p[0], p[1], p[2]));
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43057(), FastPositionalRandom.nextFloatAt(factory, p[0], p[1], p[2]));
                // One random from getRandom is moved by derive to each position, and its next long
                // must match a fresh random made for that position.
                class_5819 reused = EvtetecGenerationUtils.getRandom(factory);
                EvtetecGenerationUtils.derive(factory, reused, p[0], p[1], p[2]);
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43055(), reused.method_43055(), factory + " " + p[0]);
            }
        }
    }

    @Test
    void surfaceDepthFollowsVanillasFormulaForBothFactoryKinds() {
        // Only the first two factories are used; the position-seeded one is left out.
        for (class_6574 factory : factories(0, 0, 0).subList(0, 2)) {
            class_5216 noise = new class_5216(new class_5820(1), PARAMETERS);
            class_6724 builder = new class_6724(STONE, factory, noise, noise);
            for (int x = -20; x < 20; x += 7) {
                // Reference depth is the noise at (x, 0, 2x) times 2.75, plus 3, plus a quarter of
                // the factory's first double there, cut to an int: noise 0.4 and double 0.8 give
                // 1.1 + 3 + 0.2 = 4.3, so 4.
                int expected = (int) (noise.method_27406(x, 0.0, 2 * x) * 2.75 + 3.0 + factory.method_38418(x, 0, 2 * x).method_43058() * 0.25);
                assertEquals(expected, builder.method_39552(x, 2 * x));
            }
        }
    }

    @Test
    void carverTopMaterialAnswersTheRuleAndRebuildsItOnlyForANewChunk() {
        int[] built = {0};
        // The rule counts how often it is built and gives GRASS only above y 60.
        class_6686.class_6708 rule = context -> {
            built[0]++;
            return (x, y, z) -> y > 60 ? GRASS : null;
        };
        class_6724 builder = surfaceBuilder(new class_5820.class_6671(3L));
        class_5873 carving = new class_5873(GENERATOR, NO_REGISTRIES, class_5539.method_39034(-64, 384), null);
        class_2791 first = floorChunk(0);
        // At y 62 the rule answers GRASS.
        assertEquals(Optional.of(GRASS), builder.method_39110(rule, carving, null, first, null, new class_2338(1, 62, 1), false));
        // At y 40 the rule answers null, which comes back as an empty Optional.
        assertEquals(Optional.empty(), builder.method_39110(rule, carving, null, first, null, new class_2338(2, 40, 2), true));
        // Two queries on one chunk built the rule only once.
        assertEquals(1, built[0]);
        // A new chunk makes the builder build the rule again.
        builder.method_39110(rule, carving, null, floorChunk(1), null, new class_2338(17, 62, 1), false);
        assertEquals(2, built[0]);
    }

    @Test
    void materialRuleListsTakeTheFirstStateAndCallNoLaterFiller() {
        // Sizes 0 to 5 cover an empty list, one filler and longer lists, and only the filler at
        // index size-2 returns STONE.
        for (int size : new int[] {0, 1, 2, 3, 5}) {
            List<String> called = new ArrayList<>();
            List<class_6568.class_6569> fillers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                int index = i;
                fillers.add(pos -> {
                    called.add("filler " + index);
                    // For size 1, size-2 is -1, so no filler gives a state.
                    return index == size - 2 ? STONE : null;
                });
            }
            class_2680 state = new class_6582(fillers).calculate(new Pos(0, 0, 0));
            assertEquals(size >= 2 ? STONE : null, state);
            // With size 3, fillers 0 and 1 run and filler 2 is skipped, giving 2 calls; with size
            // 0 or 1 every filler runs and the result is null.
            assertEquals(size >= 2 ? size - 1 : size, called.size(), "fillers called, of " + size);
        }
    }

    @Test
    void oreVeinsGiveVanillasStatesForEveryFactoryKind() {
        // Plain sine and cosine functions take the place of noise so the expected states can be
        // computed exactly; toggle's amplitude 0.5935 crosses 0.4 but stays below 0.6.
        class_6910 toggle = pos -> Math.sin(pos.comp_371() * 0.3 + pos.comp_373() * 0.17) * 0.5935;
        class_6910 ridged = pos -> Math.cos(pos.comp_372() * 0.21) - 0.2;
        class_6910 gap = pos -> Math.sin(pos.comp_371() * 0.5) * 0.5;
        class_6574 legacy = new class_5820.class_6671(42L);
        // An anonymous factory that delegates to legacy, so it gives the same numbers through a
        // type other than the other three.
        class_6574 other = new class_6574() {
            @Override
            public class_5819 method_38418(int x, int y, int z) {
                return legacy.method_38418(x, y, z);
            }

            @Override
            public class_5819 method_38995(String name) {
                return legacy.method_38995(name);
            }
        };
        for (class_6574 factory : List.of(legacy, new class_6677.class_6678(7L, 9L), new class_6677.class_6678(class_3532.method_15371(3, 20, 5), 0L), other)) {
            class_6568.class_6569 veins = class_6955.method_40548(toggle, ridged, gap, factory);
            // y runs from -70 to 60, past both vein bands in vanillaVein: 0 to 50 when toggle is
            // positive and -60 to -8 otherwise.
            for (int y = -70; y <= 60; y++) {
                for (int x = 0; x < 8; x++) {
                    Pos pos = new Pos(x, y, 5);
                    assertSame(vanillaVein(toggle, ridged, gap, factory, pos), veins.calculate(pos), factory + " at " + x + "," + y);
                }
            }
        }
    }

    /** Vanilla OreVeinifier, as the reference. */
    private static class_2680 vanillaVein(class_6910 toggle, class_6910 ridged, class_6910 gap, class_6574 factory, Pos pos) {
        // The sign of toggle picks the vein kind, and with it the band and the blocks used.
        double value = toggle.method_40464(pos);
        boolean copper = value > 0.0;
        int max = copper ? 50 : -8;
        int min = copper ? 0 : -60;
        int y = pos.comp_372();
        // Nothing is placed outside the band, or where |value| plus the method_32854 term of the
        // distance to the nearer band edge stays below 0.4.
        if (y - min < 0 || max - y < 0 || Math.abs(value) + class_3532.method_32854(Math.min(max - y, y - min), 0.0, 20.0, -0.2, 0.0) < 0.4F) {
            return null;
        }
        // One random at the position is drawn up to three times, and the order of the draws
        // decides the block.
        class_5819 random = factory.method_38418(pos.comp_371(), y, pos.comp_373());
        // A first float above 0.7, or a non-negative ridged value, leaves the position empty.
        if (random.method_43057() > 0.7F || ridged.method_40464(pos) >= 0.0) {
            return null;
        }
        // The second float below a threshold taken from |value|, together with gap above -0.3,
        // chooses an ore; a third float below 0.02 picks field_33509 or field_33508, and otherwise
        // field_27120 or field_29027.
        if (random.method_43057() < class_3532.method_32854(Math.abs(value), 0.4F, 0.6F, 0.1F, 0.3F) && gap.method_40464(pos) > -0.3F) {
            return random.method_43057() < 0.02F ? (copper ? class_2246.field_33509 : class_2246.field_33508).method_9564()
                    : (copper ? class_2246.field_27120 : class_2246.field_29027).method_9564();
        }
        // Otherwise the position gets the filler block of the vein kind.
        return (copper ? class_2246.field_10474 : class_2246.field_27165).method_9564();
    }

    @Test
    void anyOfIsTrueIffAMemberIsAndTestRawAgrees() {
        class_6646 yes = (level, pos) -> true;
        class_6646 no = (level, pos) -> false;
        // The cases are an empty list, one false member, a false then a true member, and three
        // false members.
        for (List<class_6646> members : List.of(List.<class_6646>of(), List.of(no), List.of(no, yes), List.of(no, no, no))) {
            class_6645 anyOf = new class_6645(members);
            boolean expected = members.contains(yes);
            assertEquals(expected, anyOf.test(null, class_2338.field_10980));
            // testRaw takes the coordinates 0, 0, 0 and a mutable position, and must agree with
            // test.
            assertEquals(expected, GA$BlockPredicateExtension.testRaw(anyOf, null, 0, 0, 0, new class_2338.class_2339()));
        }
    }

    @Test
    void buildSurfaceGivesWhatTheRulesGiveOnTheDefaultBlocksOnly() {
        class_2791 chunk = floorChunk(0);
        // The glowstone replaces the top stone of column (5, 5).
        chunk.method_12010(new class_2338(5, 63, 5), class_2246.field_10171.method_9564(), false);
        class_6880<class_1959> plains = class_6880.method_40223(new class_1959());
        // stoneDepthAbove 1 gives GRASS, 2 or 3 gives DIRT, and anything deeper gives null.
        class_6686.class_6708 rule = context -> (x, y, z) -> context.stoneDepthAbove == 1 ? GRASS : context.stoneDepthAbove <= 3 ? DIRT : null;
        surfaceBuilder(new class_5820.class_6671(3L)).method_39106(null, new class_4543((x, y, z) -> plains, 0L), null, false, null, chunk, null, rule);
        // In column (9, 2), y 63 becomes grass, y 62 and 61 become dirt, and y 60 stays stone.
        assertSame(GRASS, chunk.method_8320(new class_2338(9, 63, 2)));
        assertSame(DIRT, chunk.method_8320(new class_2338(9, 62, 2)));
        assertSame(DIRT, chunk.method_8320(new class_2338(9, 61, 2)));
        assertSame(STONE, chunk.method_8320(new class_2338(9, 60, 2)));
        // The glowstone is kept, yet the stone under it at y 62 still becomes DIRT, so the
        // glowstone counted toward stoneDepthAbove.
        assertSame(class_2246.field_10171, chunk.method_8320(new class_2338(5, 63, 5)).method_26204(), "not a default block");
        assertSame(DIRT, chunk.method_8320(new class_2338(5, 62, 5)));
        // Above the floor, the block stays air.
        assertTrue(chunk.method_8320(new class_2338(9, 64, 2)).method_26215());
    }

    /**
     * A holder whose method_40225 matches only the given key; for biome(null), equals(null) is
     * false for any non-null key, so nothing matches.
     */
    private static class_6880<class_1959> biome(class_5321<class_1959> key) {
        class_1959 biome = new class_1959();
        return new class_6880<>() {
            @Override
            public class_1959 comp_349() {
                return biome;
            }

            @Override
            public boolean method_40225(class_5321<class_1959> other) {
                return other.equals(key);
            }
        };
    }

    /** An IntProvider giving n and counting its calls. */
    private static class_6017 counted(int n, AtomicInteger calls) {
        return new class_6017() {
            @Override
            public int method_35008(class_5819 random) {
                calls.incrementAndGet();
                return n;
            }
        };
    }

    @Test
    void bwgBandsAreBuiltOncePerRuleSourceAndPickedByHeightAndNoise() {
        class_5216 noise = new class_5216(new class_5820(2), PARAMETERS);
        class_6574 factory = new class_5820.class_6671(11L);
        // The surface builder is cast to BandsContext, which it must implement for this test to
        // run.
        BandsContext bands = (BandsContext) new class_6724(STONE, factory, noise, noise);
        // The palette weights are 1, 2 and 3 for STONE, DIRT and GRASS.
        class_6005<class_2680> palette = new class_6005<>(List.of(STONE, DIRT, GRASS), 1, 2, 3);
        AtomicInteger built = new AtomicInteger();
        // three layers two wide, their states drawn in turn from the random at the origin
        class_5819 random = factory.method_38418(0, 0, 0);
        List<class_2680> expected = new ArrayList<>();
        for (int layer = 0; layer < 3; layer++) {
            class_2680 state = palette.method_34973(random).orElseThrow();
            expected.addAll(List.of(state, state));
        }
        BandsRuleSource source = new BandsRuleSource();
        for (int y = 40; y < 52; y++) {
            // Band index: y plus the noise at (3.5, 0, -1.5) times 4, rounded, wrapped into 0 to 5
            // by floorMod; noise 0.3 gives 1.2, which rounds to 1, so y 40 picks 41 mod 6 = 5.
            int index = Math.floorMod(y + Math.round(noise.method_27406(7 * 0.5F, 0.0, -3 * 0.5F) * 4), expected.size());
            assertSame(expected.get(index), bands.getBandsState(source, palette, counted(2, new AtomicInteger()), counted(3, built), 7, y, -3, 0.5F, 4));
        }
        // Twelve heights queried with one source built the bands only once.
        assertEquals(1, built.get());
        // A new BandsRuleSource builds the bands again.
        bands.getBandsState(new BandsRuleSource(), palette, counted(2, new AtomicInteger()), counted(3, built), 0, 0, 0, 0.5F, 4);
        assertEquals(2, built.get());
    }

    @Test
    void bwgBandsAreBuiltOncePerRuleSourceWhenWorldgenThreadsAskTogether() throws Exception {
        BandsContext bands = (BandsContext) surfaceBuilder(new class_5820.class_6671(1L));
        class_6005<class_2680> palette = new class_6005<>(List.of(STONE), 1);
        AtomicInteger built = new AtomicInteger();
        List<BandsRuleSource> sources = new ArrayList<>();
        for (int i = 0; i < 5000; i++) {
            sources.add(new BandsRuleSource());
        }
        // Eight threads each query all 5000 sources, and the build count must equal the number of
        // sources, so no source is built twice when threads race on it.
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<?>> done = new ArrayList<>();
        for (int t = 0; t < 8; t++) {
            done.add(threads.submit(() -> sources.forEach(source -> bands.getBandsState(source, palette, counted(1, new AtomicInteger()),
                    counted(2, built), 0, 0, 0, 1.0F, 1))));
        }
        for (Future<?> future : done) {
            // get rethrows any failure from a worker, which fails the test.
            future.get();
        }
        threads.shutdown();
        assertEquals(sources.size(), built.get());
    }

    @Test
    void bwgGlacierAndBorealisColumnsGetTheirPillarInsideGasBuildSurface() {
        class_2791 chunk = floorChunk(1);
        List<String> pillars = new ArrayList<>();
        class_6724 builder = new class_6724(STONE, new class_5820.class_6671(3L), new class_5216(new class_5820(1), PARAMETERS),
                new class_5216(new class_5820(2), PARAMETERS)) {
            @Override
            protected void method_39102(class_6557 column, int x, int z, int surfaceY, class_5539 world) {
                // The stack frames show that the pillar hook is called by
                // injectShatteredGlacierExtension, which in turn runs inside ga$buildSurface.
                StackTraceElement[] stack = new Throwable().getStackTrace();
                assertTrue(stack[1].getMethodName().endsWith("injectShatteredGlacierExtension"), stack[1].toString());
                assertTrue(stack[2].getMethodName().endsWith("$ga$buildSurface"), stack[2].toString());
                assertSame(chunk, world);
                assertSame(STONE, column.method_32892(63));
                // Records x, z and surfaceY; the floor's top at 63 gives surfaceY 64.
                pillars.add(x + "," + z + "," + surfaceY);
            }
        };
        class_6880<class_1959> glacier = biome(BWGBiomes.SHATTERED_GLACIER);
        class_6880<class_1959> borealis = biome(BWGBiomes.ERODED_BOREALIS);
        class_6880<class_1959> plains = biome(null);
        class_4543 biomes = new class_4543(null, 0L) {
            @Override
            public class_6880<class_1959> method_22393(class_2338 pos) {
                // Only (17, 3) is glacier and only (30, 15) is borealis; every other column gets a
                // holder that matches no key.
                return pos.method_10263() == 17 && pos.method_10260() == 3 ? glacier : pos.method_10263() == 30 && pos.method_10260() == 15 ? borealis : plains;
            }
        };
        builder.method_39106(null, biomes, null, false, null, chunk, null, context -> (x, y, z) -> null);
        // There is one pillar for each special column, in column order, and none for plains.
        assertEquals(List.of("17,3,64", "30,15,64"), pillars);
    }

    @Test
    void bwgRunnerHandsTheExtensionsTheZoomedBiomeGetterAndTheSurfaceNoises() {
        // All-zero density functions fill the router and the sampler.
        class_6910 zero = new class_6916.class_6923(0.0);
        class_6953 router = new class_6953(zero, zero, zero, zero, zero, zero, zero, zero);
        class_6544.class_6552 sampler = new class_6544.class_6552(zero, zero, zero, zero, zero, zero);
        class_6880<class_1959> west = biome(null);
        class_6880<class_1959> east = biome(null);
        class_1966 source = new class_1966(Set.of(west)) {
            @Override
            public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 given) {
                // Biomes are returned only for the exact sampler from the noise config, west below
                // x 2 and east otherwise; any other sampler gives null, which would fail the
                // comparison.
                return given != sampler ? null : x < 2 ? west : east;
            }
        };
        class_2794 generator = new class_2794() {
            @Override
            protected boolean method_41044(class_7059.class_7060 entry, class_5138 accessor, class_5455 registries, class_7138 noiseConfig,
                                           class_3485 templateManager, long seed, class_2791 chunk, class_1923 chunkPos, class_4076 sectionPos) {
                return false;
            }

            @Override
            public class_1966 method_12098() {
                return source;
            }
        };
        class_5216.class_5487 surface = new class_5216.class_5487(-6, List.of(1.0));
        class_5216.class_5487 secondary = new class_5216.class_5487(-7, List.of(1.0));
        class_2378<class_5216.class_5487> noises = new class_2378<>() {
            @Override
            public Optional<class_5321<class_5216.class_5487>> method_29113(class_5216.class_5487 value) {
                return Optional.empty();
            }

            @Override
            public class_5216.class_5487 method_31140(class_5321<class_5216.class_5487> key) {
                // The two surface noise keys get distinct parameters, so the test can tell which
                // noise went where.
                return key == class_6731.field_35373 ? surface : key == class_6731.field_35675 ? secondary : null;
            }

            @Override
            public Iterator<class_5216.class_5487> iterator() {
                return List.of(surface, secondary).iterator();
            }
        };
        // A level seeded with 99 whose registries expose only the noise registry and whose chunk
        // source returns a noise config carrying the sampler above.
        class_3218 world = new class_3218(class_5539.method_39034(-64, 384), 99L) {
            @Override
            @SuppressWarnings("unchecked")
            public class_5455 method_30349() {
                return new class_5455() {
                    @Override
                    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                        return key.equals(class_7924.field_41244) ? (class_2378<E>) noises : null;
                    }
                };
            }

            @Override
            public class_3215 method_14178() {
                return new class_3215() {
                    @Override
                    public class_7138 method_41248() {
                        return new class_7138(new class_5284(router), null) {
                            @Override
                            public class_6544.class_6552 method_42371() {
                                return sampler;
                            }
                        };
                    }
                };
            }
        };
        class_2791 chunk = world.method_8392(0, 0);
        class_3233 region = new class_3233(world, new class_9770(8), chunk);
        // Runs both extensions; each records its arguments in a static lastCall list that is read
        // below.
        GABWGExtensions.runExtensions(new class_9312(world, generator), chunk, world, region);

        List<Object> crag = CragGardenExtension.lastCall;
        // After the biome getter, the crag garden call got the chunk, the seed 99 and the two
        // noise parameters, in that order.
        assertEquals(List.of(chunk, 99L, surface, secondary), crag.subList(1, 5));
        // The basalt barrera call got the same getter object, then the chunk, the region and the
        // generator.
        assertEquals(List.of(crag.get(0), chunk, region, generator), BasaltBarreraExtension.lastCall);
        @SuppressWarnings("unchecked")
        Function<class_2338, class_6880<class_1959>> getter = (Function<class_2338, class_6880<class_1959>>) crag.get(0);
        // The reference zoomed lookup uses the same west and east split, seeded by method_27984 of
        // the world seed 99.
        class_4543 zoom = new class_4543((x, y, z) -> x < 2 ? west : east, class_4543.method_27984(99L));
        // The positions (x, 64, 3x) for x from 0 to 15 must give the same holder from both
        // lookups.
        for (int x = 0; x < 16; x++) {
            class_2338 pos = new class_2338(x, 64, x * 3);
            assertSame(zoom.method_22393(pos), getter.apply(pos), pos.toString());
        }
    }
}
