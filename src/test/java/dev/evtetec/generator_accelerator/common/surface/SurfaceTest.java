package dev.evtetec.generator_accelerator.common.surface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import dev.evtetec.generator_accelerator.common.utils.EvtetecGenerationUtils;
import dev.evtetec.generator_accelerator.common.utils.FastPositionalRandom;
import net.minecraft.class_1959;
import net.minecraft.class_7138;
import net.minecraft.class_7059;
import net.minecraft.class_5138;
import net.minecraft.class_4076;
import net.minecraft.class_3485;
import net.minecraft.class_2794;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_4543;
import net.minecraft.class_5216;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5873;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6582;
import net.minecraft.class_6645;
import net.minecraft.class_6646;
import net.minecraft.class_6677;
import net.minecraft.class_6686;
import net.minecraft.class_6724;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6955;
import org.junit.jupiter.api.Test;

class SurfaceTest {
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 GRASS = class_2246.field_10219.method_9564();
    private static final class_2680 DIRT = class_2246.field_10566.method_9564();
    private static final class_5216.class_5487 PARAMETERS = new class_5216.class_5487(-6, List.of(1.0, 1.0, 1.0));
    private static final class_5455 NO_REGISTRIES = new class_5455() {
        @Override
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            return null;
        }
    };

    private static final class_2794 GENERATOR = new class_2794() {
        @Override
        protected boolean method_41044(class_7059.class_7060 entry, class_5138 accessor, class_5455 registries, class_7138 noiseConfig,
                                       class_3485 templateManager, long seed, class_2791 chunk, class_1923 chunkPos, class_4076 sectionPos) {
            return false;
        }
    };

    private record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    private static List<class_6574> factories(int x, int y, int z) {
        return List.of(new class_5820.class_6671(42L), new class_6677.class_6678(7L, 9L),
                new class_6677.class_6678(class_3532.method_15371(x, y, z), 0L));
    }

    private static class_6724 surfaceBuilder(class_6574 factory) {
        return new class_6724(STONE, factory, new class_5216(new class_5820(1), PARAMETERS), new class_5216(new class_5820(2), PARAMETERS));
    }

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
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43058(), FastPositionalRandom.nextDoubleAt(factory, p[0], p[1], p[2]));
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43057(), FastPositionalRandom.nextFloatAt(factory, p[0], p[1], p[2]));
                class_5819 reused = EvtetecGenerationUtils.getRandom(factory);
                EvtetecGenerationUtils.derive(factory, reused, p[0], p[1], p[2]);
                assertEquals(factory.method_38418(p[0], p[1], p[2]).method_43055(), reused.method_43055(), factory + " " + p[0]);
            }
        }
    }

    @Test
    void surfaceDepthFollowsVanillasFormulaForBothFactoryKinds() {
        for (class_6574 factory : factories(0, 0, 0).subList(0, 2)) {
            class_5216 noise = new class_5216(new class_5820(1), PARAMETERS);
            class_6724 builder = new class_6724(STONE, factory, noise, noise);
            for (int x = -20; x < 20; x += 7) {
                int expected = (int) (noise.method_27406(x, 0.0, 2 * x) * 2.75 + 3.0 + factory.method_38418(x, 0, 2 * x).method_43058() * 0.25);
                assertEquals(expected, builder.method_39552(x, 2 * x));
            }
        }
    }

    @Test
    void carverTopMaterialAnswersTheRuleAndRebuildsItOnlyForANewChunk() {
        int[] built = {0};
        class_6686.class_6708 rule = context -> {
            built[0]++;
            return (x, y, z) -> y > 60 ? GRASS : null;
        };
        class_6724 builder = surfaceBuilder(new class_5820.class_6671(3L));
        class_5873 carving = new class_5873(GENERATOR, NO_REGISTRIES, class_5539.method_39034(-64, 384), null);
        class_2791 first = floorChunk(0);
        assertEquals(Optional.of(GRASS), builder.method_39110(rule, carving, null, first, null, new class_2338(1, 62, 1), false));
        assertEquals(Optional.empty(), builder.method_39110(rule, carving, null, first, null, new class_2338(2, 40, 2), true));
        assertEquals(1, built[0]);
        builder.method_39110(rule, carving, null, floorChunk(1), null, new class_2338(17, 62, 1), false);
        assertEquals(2, built[0]);
    }

    @Test
    void materialRuleListsTakeTheFirstStateAndCallNoLaterFiller() {
        for (int size : new int[] {0, 1, 2, 3, 5}) {
            List<String> called = new ArrayList<>();
            List<class_6568.class_6569> fillers = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                int index = i;
                fillers.add(pos -> {
                    called.add("filler " + index);
                    return index == size - 2 ? STONE : null;
                });
            }
            class_2680 state = new class_6582(fillers).calculate(new Pos(0, 0, 0));
            assertEquals(size >= 2 ? STONE : null, state);
            assertEquals(size >= 2 ? size - 1 : size, called.size(), "fillers called, of " + size);
        }
    }

    @Test
    void oreVeinsGiveVanillasStatesForEveryFactoryKind() {
        class_6910 toggle = pos -> Math.sin(pos.comp_371() * 0.3 + pos.comp_373() * 0.17) * 0.5935;
        class_6910 ridged = pos -> Math.cos(pos.comp_372() * 0.21) - 0.2;
        class_6910 gap = pos -> Math.sin(pos.comp_371() * 0.5) * 0.5;
        class_6574 legacy = new class_5820.class_6671(42L);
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
        double value = toggle.method_40464(pos);
        boolean copper = value > 0.0;
        int max = copper ? 50 : -8;
        int min = copper ? 0 : -60;
        int y = pos.comp_372();
        if (y - min < 0 || max - y < 0 || Math.abs(value) + class_3532.method_32854(Math.min(max - y, y - min), 0.0, 20.0, -0.2, 0.0) < 0.4F) {
            return null;
        }
        class_5819 random = factory.method_38418(pos.comp_371(), y, pos.comp_373());
        if (random.method_43057() > 0.7F || ridged.method_40464(pos) >= 0.0) {
            return null;
        }
        if (random.method_43057() < class_3532.method_32854(Math.abs(value), 0.4F, 0.6F, 0.1F, 0.3F) && gap.method_40464(pos) > -0.3F) {
            return random.method_43057() < 0.02F ? (copper ? class_2246.field_33509 : class_2246.field_33508).method_9564()
                    : (copper ? class_2246.field_27120 : class_2246.field_29027).method_9564();
        }
        return (copper ? class_2246.field_10474 : class_2246.field_27165).method_9564();
    }

    @Test
    void anyOfIsTrueIffAMemberIsAndTestRawAgrees() {
        class_6646 yes = (level, pos) -> true;
        class_6646 no = (level, pos) -> false;
        for (List<class_6646> members : List.of(List.<class_6646>of(), List.of(no), List.of(no, yes), List.of(no, no, no))) {
            class_6645 anyOf = new class_6645(members);
            boolean expected = members.contains(yes);
            assertEquals(expected, anyOf.test(null, class_2338.field_10980));
            assertEquals(expected, GA$BlockPredicateExtension.testRaw(anyOf, null, 0, 0, 0, new class_2338.class_2339()));
        }
    }

    @Test
    void buildSurfaceGivesWhatTheRulesGiveOnTheDefaultBlocksOnly() {
        class_2791 chunk = floorChunk(0);
        chunk.method_12010(new class_2338(5, 63, 5), class_2246.field_10171.method_9564(), false);
        class_6880<class_1959> plains = class_6880.method_40223(new class_1959());
        class_6686.class_6708 rule = context -> (x, y, z) -> context.stoneDepthAbove == 1 ? GRASS : context.stoneDepthAbove <= 3 ? DIRT : null;
        surfaceBuilder(new class_5820.class_6671(3L)).method_39106(null, new class_4543((x, y, z) -> plains, 0L), null, false, null, chunk, null, rule);
        assertSame(GRASS, chunk.method_8320(new class_2338(9, 63, 2)));
        assertSame(DIRT, chunk.method_8320(new class_2338(9, 62, 2)));
        assertSame(DIRT, chunk.method_8320(new class_2338(9, 61, 2)));
        assertSame(STONE, chunk.method_8320(new class_2338(9, 60, 2)));
        assertSame(class_2246.field_10171, chunk.method_8320(new class_2338(5, 63, 5)).method_26204(), "not a default block");
        assertSame(DIRT, chunk.method_8320(new class_2338(5, 62, 5)));
        assertTrue(chunk.method_8320(new class_2338(9, 64, 2)).method_26215());
    }
}
