/*
 * Checks, modifier by modifier, that the raw position path reached through
 * GA$PlacementModifierExtension yields the same packed positions as the vanilla position stream
 * and leaves the random in the same state. assertVanilla runs both paths on separate randoms built
 * from the same seed, for six seeds, and compares the two position lists and the next long each
 * random yields. The one test hands it a range of modifiers, origins and expected counts, all
 * sharing one stone-floor region and context. The final case first sets two positions in chunk (0,
 * 0) so that the last modifier has entries to read.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_2839;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_5444;
import net.minecraft.class_5450;
import net.minecraft.class_5452;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5851;
import net.minecraft.class_5868;
import net.minecraft.class_5925;
import net.minecraft.class_6122;
import net.minecraft.class_6658;
import net.minecraft.class_6679;
import net.minecraft.class_6732;
import net.minecraft.class_6793;
import net.minecraft.class_6794;
import net.minecraft.class_6795;
import net.minecraft.class_6797;
import net.minecraft.class_6799;
import net.minecraft.class_9830;
import org.junit.jupiter.api.Test;

class FastPositionsTest {
    /**
     * Built per test instance, so under JUnit's default per-method lifecycle, data written in one
     * test run does not reach another.
     */
    private final class_3233 region = FeatureWorlds.floorRegion();
    private final class_5444 context = FeatureWorlds.context(this.region);

    /**
     * Returns an anonymous class_6679 built with the offset whose state check accepts only stone;
     * one use below negates such a predicate so that it accepts anything but stone.
     */
    private static class_6679 stoneAt(class_2382 offset) {
        return new class_6679(offset) {
            @Override
            protected boolean method_38893(class_2680 state) {
                return state.method_27852(class_2246.field_10340);
            }
        };
    }

    /** The fast positions equal the vanilla stream's, and leave the random where vanilla leaves it. */
    private void assertVanilla(class_6797 modifier, class_2338 origin, int expectedCount) {
        for (long seed = 0; seed < 6; seed++) {
            class_5820 vanillaRandom = new class_5820(seed);
            // Positions are packed with method_10063 so they compare directly with the longs the
            // raw path writes into the buffer.
            List<Long> vanilla = modifier.method_14452(this.context, vanillaRandom, origin).map(class_2338::method_10063).toList();
            class_5820 fastRandom = new class_5820(seed);
            LongScratchBuffer buffer = new LongScratchBuffer();
            // A placeholder first entry: the raw call is expected to append after it, so the loop
            // starts at index 1 and the placeholder is left out of the comparison.
            buffer.add(-1L);
            ((GA$PlacementModifierExtension) modifier).generatePositionsRaw(this.context, fastRandom, origin.method_10063(), buffer);
            List<Long> fast = new ArrayList<>();
            for (int i = 1; i < buffer.size(); i++) {
                fast.add(buffer.getLong(i));
            }
            assertEquals(vanilla, fast, modifier.getClass().getSimpleName() + " seed " + seed);
            // Comparing the next long from each random checks that both paths made the same draws;
            // a path that drew one value more or fewer would leave its random at a different
            // point.
            assertEquals(vanillaRandom.method_43055(), fastRandom.method_43055(), modifier.getClass().getSimpleName() + " draws, seed " + seed);
            // A negative expected count skips only the size check; the list and draw comparisons
            // still run for that modifier.
            if (expectedCount >= 0) {
                assertEquals(expectedCount, fast.size(), modifier.getClass().getSimpleName());
            }
        }
    }

    @Test
    void eachFastModifierGivesVanillasPositionsWithVanillasDraws() {
        class_2338 origin = new class_2338(0, 70, 0);
        this.assertVanilla(new class_5450(), origin, 1);
        this.assertVanilla(new class_6732(FeatureWorlds.uniform(-3, 3), FeatureWorlds.uniform(0, 2)), origin, 1);
        this.assertVanilla(new class_6795(new class_6122() {
            @Override
            public int method_35391(class_5819 random, class_5868 context) {
                // Makes one draw below 40 before adding the context value, so a raw path that
                // skipped or repeated this draw fails the draws check.
                return random.method_43048(40) + context.method_30462();
            }
        }), origin, 1);
        // The same modifier is run at two origins: x = 5 lies over the stone floor, which spans x
        // 0 to 15, and x = 20 does not; the expected counts are one and zero.
        this.assertVanilla(new class_5925(class_2902.class_2903.field_13197), new class_2338(5, 0, 7), 1);
        this.assertVanilla(new class_5925(class_2902.class_2903.field_13197), new class_2338(20, 0, 7), 0);
        this.assertVanilla(new class_6793(FeatureWorlds.uniform(0, 4)), origin, -1);
        this.assertVanilla(new class_6799(3), origin, -1);
        // The predicate looks one block below (3, 64, 3), which is the floor's top stone layer at
        // y = 63, so one position is expected.
        this.assertVanilla(new class_6658(stoneAt(new class_2382(0, -1, 0))), new class_2338(3, 64, 3), 1);
        this.assertVanilla(new class_6794(class_2350.field_11033, stoneAt(new class_2382(0, -1, 0)), stoneAt(new class_2382(0, 0, 0)).negate()::test, 12), origin, 1);
        this.assertVanilla(new class_5452(FeatureWorlds.uniform(0, 3)), new class_2338(0, 0, 0), -1);
        // Only two of the four listed positions have x within 0 to 15, which matches the expected
        // count of two.
        this.assertVanilla(new class_9830(List.of(new class_2338(3, 64, 3), new class_2338(40, 64, 3), new class_2338(-1, 64, 3), new class_2338(15, 70, 15))),
                new class_2338(8, 0, 8), 2);

        ((class_2839) this.region.method_8392(0, 0)).method_28510(class_2893.class_2894.field_13169).method_28535(4, 62, 9);
        ((class_2839) this.region.method_8392(0, 0)).method_28510(class_2893.class_2894.field_13169).method_28535(1, 40, 2);
        // The two method_28535 calls above set (4, 62, 9) and (1, 40, 2) in chunk (0, 0)'s
        // field_13169 data, so two positions are expected back.
        this.assertVanilla(new class_5851(class_2893.class_2894.field_13169), new class_2338(0, 0, 0), 2);
    }
}
