/*
 * Places water on a one-block stone floor under chunk (0, 0) and ticks a single fluid state to
 * check where flow goes. The tests cover spreading to the four sides, turning toward a nearby
 * hole, forming a new source between two sources, and filling a waterloggable block. Every check
 * uses assertSame, so it relies on each fluid state being one shared instance.
 */
package dev.evtetec.generator_accelerator.mixins;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2402;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_5539;
import org.junit.jupiter.api.Test;

class FluidSpreadingTest {
    private static final class_3609 WATER = class_3612.field_15910;
    /**
     * The false argument asks for the non-falling variant, both for the source and for the flowing
     * state at level 7.
     */
    private static final class_3610 SOURCE = WATER.method_15729(false);
    private static final class_3610 FLOWING_7 = WATER.method_15728(7, false);
    private static final class_3610 NONE = class_3612.field_15906.method_15785();

    /** A level with a stone floor at y=63 under chunk (0, 0). */
    private static class_1937 floor() {
        class_1937 world = new class_1937(class_5539.method_39034(-64, 384));
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Flag 3 is passed on every placement, both here and in source; the floor sits at
                // y 63, so all water sits at y 64.
                world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        return world;
    }

    private static void source(class_1937 world, int x, int z) {
        // Water goes in as the block form of the source fluid state, so reading the fluid back at
        // y 64 gives the source state.
        world.method_8652(new class_2338(x, 64, z), SOURCE.method_15759(), 3);
    }

    private static class_3610 fluidAt(class_1937 world, int x, int z) {
        return world.method_8316(new class_2338(x, 64, z));
    }

    @Test
    void aSourceOnAFloorSpreadsToTheFourSidesAsLevelSeven() {
        class_1937 world = floor();
        source(world, 8, 8);
        // Only the source's own tick runs, so what the tests see is one step of spreading from it,
        // never a second generation.
        SOURCE.method_15770(world, new class_2338(8, 64, 8));
        assertSame(FLOWING_7, fluidAt(world, 8, 7));
        assertSame(FLOWING_7, fluidAt(world, 8, 9));
        assertSame(FLOWING_7, fluidAt(world, 7, 8));
        assertSame(FLOWING_7, fluidAt(world, 9, 8));
    }

    @Test
    void aSourceSpreadsOnlyTowardsTheNearestHoleWithinReach() {
        class_1937 world = floor();
        // Removing the stone at (10, 63, 8) opens a hole two blocks east. After the tick, only the
        // east side at (9, 8) gets water, and the other three sides stay empty.
        world.method_8652(new class_2338(10, 63, 8), class_2246.field_10124.method_9564(), 3);
        source(world, 8, 8);
        SOURCE.method_15770(world, new class_2338(8, 64, 8));
        assertSame(FLOWING_7, fluidAt(world, 9, 8));
        assertSame(NONE, fluidAt(world, 8, 7));
        assertSame(NONE, fluidAt(world, 8, 9));
        assertSame(NONE, fluidAt(world, 7, 8));
    }

    @Test
    void twoSourcesOverStoneMakeANewSourceAndWaterlogABlockBetweenThem() {
        class_1937 world = floor();
        source(world, 7, 8);
        source(world, 9, 8);
        SOURCE.method_15770(world, new class_2338(7, 64, 8));
        // Block (8, 8) lies between two sources and has stone under it, so it becomes a source
        // rather than flowing water.
        assertSame(SOURCE, fluidAt(world, 8, 8));

        Waterloggable block = new Waterloggable();
        class_1937 other = floor();
        // Same layout, but the middle block is a waterloggable block, and the check is whether
        // that block itself changes to its wet state.
        other.method_8652(new class_2338(8, 64, 8), block.method_9564(), 3);
        source(other, 7, 8);
        source(other, 9, 8);
        SOURCE.method_15770(other, new class_2338(7, 64, 8));
        assertSame(block.wet, other.method_8320(new class_2338(8, 64, 8)), "a waterloggable block takes only a source");
    }

    /** A block without collision that holds a water source when waterlogged. */
    private static final class Waterloggable extends class_2248 implements class_2402 {
        /**
         * The wet state is a second state of this block; the block's default state is the dry one.
         */
        final class_2680 wet = this.addState();

        Waterloggable() {
            super(false, false);
        }

        @Override
        protected class_3610 method_9545(class_2680 state) {
            // Only the wet state holds water, and it reports a full source.
            return state == this.wet ? SOURCE : NONE;
        }

        @Override
        public boolean method_10310(class_1922 world, class_2338 pos, class_2680 state, class_3611 fluid) {
            // Accepts water of any level, but only while the block is dry; a wet block refuses
            // further liquid.
            return state != this.wet && fluid == WATER;
        }

        @Override
        public boolean method_10311(class_1936 world, class_2338 pos, class_2680 state, class_3610 fluidState) {
            if (!this.method_10310(world, pos, state, fluidState.method_15772())) {
                return false;
            }
            // Whatever fluid state is offered, success always stores the wet state, which then
            // reads as a source; the result of the world write becomes the return value.
            return world.method_8652(pos, this.wet, 3);
        }
    }
}
