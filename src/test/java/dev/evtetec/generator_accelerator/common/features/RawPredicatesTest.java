/*
 * Checks that several block predicates give the same answer through their ordinary test and
 * through testRaw, which takes plain coordinates and a scratch mutable position, on the floor
 * region from FeatureWorlds. The ordinary test must also leave the caller's mutable position where
 * it was, even for predicates that look at an offset.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_3233;
import net.minecraft.class_4538;
import net.minecraft.class_6646;
import net.minecraft.class_6651;
import net.minecraft.class_6679;
import net.minecraft.class_6680;
import net.minecraft.class_6681;
import net.minecraft.class_6783;
import net.minecraft.class_6847;
import org.junit.jupiter.api.Test;

class RawPredicatesTest {
    private static final class_2382 BELOW = new class_2382(0, -1, 0);
    private final class_3233 region = FeatureWorlds.floorRegion();

    /** A block that stands only on stone. */
    private static final class_2248 ON_STONE = new class_2248(false, false) {
        @Override
        protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
            // The state counts as surviving only when the block directly below its position is
            // stone.
            return world.method_8320(pos.method_10069(0, -1, 0)).method_27852(class_2246.field_10340);
        }
    };

    /**
     * This predicate matches only when the block at the given offset is stone.
     */
    private static class_6679 stoneAt(class_2382 offset) {
        return new class_6679(offset) {
            @Override
            protected boolean method_38893(class_2680 state) {
                return state.method_27852(class_2246.field_10340);
            }
        };
    }

    /** test and ga$testRaw both give the answer, and the caller's position stays where it was. */
    private void assertAnswer(boolean expected, class_6646 predicate, int x, int y, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339().method_10103(x, y, z);
        assertEquals(expected, predicate.test(this.region, pos), predicate + " test at " + x + "," + y + "," + z);
        // A mutable position is compared with an immutable one by coordinates, which catches any
        // predicate that moves the caller's position and does not restore it.
        assertEquals(new class_2338(x, y, z), pos, "the caller's position stays");
        // Each raw call gets a fresh scratch position, so one check cannot leak into the next.
        assertEquals(expected, GA$BlockPredicateExtension.testRaw(predicate, this.region, x, y, z, new class_2338.class_2339()), predicate + " raw");
    }

    @Test
    void rawPredicatesAnswerAsVanillaAndLeaveTheCallersPosition() {
        // Stone lies below y 64 but not below y 65, which puts the floor's top block at y 63.
        this.assertAnswer(true, stoneAt(BELOW), 0, 64, 0);
        this.assertAnswer(false, stoneAt(BELOW), 0, 65, 0);
        // One class_6651 wrapper flips the answer, and a second wrapper flips it back.
        this.assertAnswer(false, new class_6651(stoneAt(BELOW)), 0, 64, 0);
        this.assertAnswer(true, new class_6651(new class_6651(stoneAt(BELOW))), 0, 64, 0);
        this.assertAnswer(true, class_6680.field_35108, 0, 400, 0);
        // ON_STONE placed at y 65 stands on the floor's top stone at y 64, so it survives there
        // but not at y 66.
        this.assertAnswer(true, new class_6681(BELOW, ON_STONE.method_9564()), 3, 65, 3);
        this.assertAnswer(false, new class_6681(BELOW, ON_STONE.method_9564()), 3, 66, 3);
        this.assertAnswer(true, new class_6783(new class_2382(0, 1, 0)), 0, 318, 0);
        this.assertAnswer(false, new class_6783(new class_2382(0, 1, 0)), 0, 319, 0);
        this.assertAnswer(true, new class_6847(BELOW, class_2350.field_11036), 5, 64, 5);
        this.assertAnswer(false, new class_6847(BELOW, class_2350.field_11036), 5, 70, 5);
    }
}
