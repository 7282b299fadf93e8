// Stand-in for Minecraft's MultifaceSpreader (yarn LichenGrower): the spreading rules a grow checker gives; the
// seven spreading methods are the mod's overwrites.
package net.minecraft;

import java.util.Optional;

public class class_7118 {
    public static final class_7123[] GROW_TYPES = {class_7123.field_37598, class_7123.field_37599, class_7123.field_37600};

    private final class_7120 field_37596;

    public class_7118(class_5778 lichen) {
        this(new class_7119(lichen));
    }

    public class_7118(class_7120 growChecker) {
        this.field_37596 = growChecker;
    }

    private static UnsupportedOperationException overwritten() {
        return new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /**
     * Each of the seven spreading methods from here to method_41441 throws
     * UnsupportedOperationException in this stub, unlike Minecraft, where they test faces and
     * place the spread blocks.
     */
    public boolean method_41443(class_2680 state, class_1922 world, class_2338 pos, class_2350 face) { throw overwritten(); }

    public Optional<class_7121> method_41450(class_2680 state, class_1936 world, class_2338 pos, class_5819 random) { throw overwritten(); }

    public long method_41452(class_2680 state, class_1936 world, class_2338 pos, boolean markForPostProcessing) { throw overwritten(); }

    public Optional<class_7121> method_41447(class_2680 state, class_1936 world, class_2338 pos, class_2350 face, class_5819 random, boolean mark) { throw overwritten(); }

    public Optional<class_7121> method_41446(class_2680 state, class_1936 world, class_2338 pos, class_2350 face, class_2350 direction, boolean mark) { throw overwritten(); }

    public Optional<class_7121> method_41445(class_2680 state, class_1922 world, class_2338 pos, class_2350 face, class_2350 direction, class_7122 predicate) { throw overwritten(); }

    public Optional<class_7121> method_41441(class_1936 world, class_7121 growPos, boolean mark) { throw overwritten(); }

    public record class_7121(class_2338 comp_534, class_2350 comp_535) {
    }

    public enum class_7123 {
        field_37598,
        field_37599,
        field_37600
    }

    public interface class_7122 {
        boolean test(class_1922 world, class_2338 pos, class_7121 growPos);
    }

    /** GrowChecker (getStateWithDirection keeps vanilla's name in plain words). */
    public interface class_7120 {
        class_2680 getStateWithDirection(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction);

        boolean method_41457(class_1922 world, class_2338 pos, class_7121 growPos);

        default class_7123[] method_41460() {
            return GROW_TYPES;
        }

        default boolean method_41463(class_2680 state, class_2350 direction) {
            return class_5778.method_33366(state, direction);
        }

        default boolean method_41462(class_2680 state) {
            return false;
        }

        default boolean method_41464(class_2680 state, class_2350 direction) {
            return this.method_41462(state) || this.method_41463(state, direction);
        }

        default boolean method_41461(class_1936 world, class_7121 growPos, class_2680 state, boolean markForPostProcessing) {
            class_2680 grown = this.getStateWithDirection(state, world, growPos.comp_534(), growPos.comp_535());
            if (grown == null) {
                return false;
            }
            if (markForPostProcessing) {
                world.method_22350(growPos.comp_534()).method_12039(growPos.comp_534());
            }
            return world.method_8652(growPos.comp_534(), grown, 2);
        }
    }

    /** The lichen's grow checker: into air, the lichen itself or still water, where the face can hold. */
    public static class class_7119 implements class_7120 {
        protected final class_5778 lichen;

        public class_7119(class_5778 lichen) {
            this.lichen = lichen;
        }

        @Override
        public class_2680 getStateWithDirection(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
            return this.lichen.method_33362(state, world, pos, direction);
        }

        protected boolean method_41458(class_1922 world, class_2338 pos, class_2338 growPos, class_2350 direction, class_2680 state) {
            return state.method_26215() || state.method_27852(this.lichen) || state.method_27852(class_2246.field_10382) && state.method_26227().method_15771();
        }

        @Override
        public boolean method_41457(class_1922 world, class_2338 pos, class_7121 growPos) {
            class_2680 state = world.method_8320(growPos.comp_534());
            return this.method_41458(world, pos, growPos.comp_534(), growPos.comp_535(), state)
                    && this.lichen.method_41438(world, state, growPos.comp_534(), growPos.comp_535());
        }
    }
}
