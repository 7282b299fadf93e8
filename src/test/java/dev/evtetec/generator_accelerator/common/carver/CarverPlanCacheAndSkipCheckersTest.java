/*
 * Checks the carver plan cache that a class_2839 exposes through GA$CarverChunkCache. It is keyed
 * by both a class_2894 step and an int seed. Also checks each skip checker's shouldSkip answers
 * after its setup.
 */
package dev.evtetec.generator_accelerator.common.carver;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evtetec.generator_accelerator.api.patches.GA$CarverChunkCache;
import net.minecraft.class_1923;
import net.minecraft.class_2839;
import net.minecraft.class_2893.class_2894;
import net.minecraft.class_5539;
import org.junit.jupiter.api.Test;

class CarverPlanCacheAndSkipCheckersTest {
    private static final class_2894 AIR = class_2894.field_13169;
    private static final class_2894 LIQUID = class_2894.field_13166;

    @Test
    void aPlanComesBackForItsStepAndSeedOnly() {
        // Only the position and the height accessor are given, and every other constructor
        // argument is null; storing and reading plans needs nothing more.
        GA$CarverChunkCache cache = (GA$CarverChunkCache) new class_2839(new class_1923(0, 0), null, null, null, null,
                class_5539.method_39034(-64, 384), null, null);
        CarverChunkPlan plan = new CarverChunkPlan();
        cache.ga$setCarverChunkPlan(AIR, 42, plan);
        assertSame(plan, cache.ga$getCarverChunkPlan(AIR, 42));
        // Changing either the seed or the step alone must miss and give null.
        assertNull(cache.ga$getCarverChunkPlan(AIR, 43));
        assertNull(cache.ga$getCarverChunkPlan(LIQUID, 42));
    }

    @Test
    void skipCheckersFollowTheCaveAndCanyonCarversRules() {
        CaveSkipChecker cave = new CaveSkipChecker();
        // After setup(-0.7), y -0.8 lies below the floor. With y 0, x² + z² is 0.5 at 0.5, which
        // is inside, and 1.28 at 0.8, which is skipped.
        cave.setup(-0.7);
        assertTrue(cave.shouldSkip(null, 0, -0.8, 0, 0), "below the floor");
        assertFalse(cave.shouldSkip(null, 0.5, 0, 0.5, 0));
        assertTrue(cave.shouldSkip(null, 0.8, 0, 0.8, 0), "outside the ellipsoid");

        CanyonSkipChecker canyon = new CanyonSkipChecker();
        // Only the last argument differs between the two checks. Per the messages, it doubles the
        // horizontal factor from -63 to -62. The vertical term 0.3² / 6 = 0.015 stays the same, so
        // the sum goes from 0.515, kept, to 1.015, skipped.
        canyon.setup(-64, new float[] {1f, 2f, 3f});
        assertTrue(canyon.shouldSkip(null, 0.5, 0.3, 0.5, -62), "(0.25+0.25)*2 + 0.09/6 >= 1");
        assertFalse(canyon.shouldSkip(null, 0.5, 0.3, 0.5, -63), "(0.25+0.25)*1 + 0.09/6 < 1");
    }
}
