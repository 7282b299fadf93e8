package dev.evtetec.generator_accelerator.common.fluid;

import java.util.Arrays;

import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/**
 * Per-thread block states and water-hole answers of one fluid spread, keyed by the packed (dx, dz) offset from the
 * spreading block. Entries are stamped with the spread they belong to, so {@link #clear()} is O(1).
 */
public final class GAFluidSpreadCache {
    public final StateCache states = new StateCache();
    public final BooleanCache holes = new BooleanCache();

    public void clear() {
        this.states.nextEpoch();
        this.holes.nextEpoch();
    }

    private abstract static class Stamped {
        final int[] stamps = new int[1 << 16];
        int epoch = 1;

        void nextEpoch() {
            if (++this.epoch == 0) {
                Arrays.fill(this.stamps, 0);
                this.epoch = 1;
            }
        }

        boolean present(int index) {
            return this.stamps[index] == this.epoch;
        }
    }

    public static final class StateCache extends Stamped {
        private final class_2680[] values = new class_2680[1 << 16];

        public @Nullable class_2680 get(short key) {
            int index = key & 0xFFFF;
            return this.present(index) ? this.values[index] : null;
        }

        public void put(short key, class_2680 state) {
            int index = key & 0xFFFF;
            this.values[index] = state;
            this.stamps[index] = this.epoch;
        }
    }

    public static final class BooleanCache extends Stamped {
        private final boolean[] values = new boolean[1 << 16];

        /** The slot of the key, at least 0 when it is present, else -1. */
        public int indexOf(short key) {
            int index = key & 0xFFFF;
            return this.present(index) ? index : -1;
        }

        public boolean valueAt(int index) {
            return this.values[index];
        }

        public void put(short key, boolean value) {
            int index = key & 0xFFFF;
            this.values[index] = value;
            this.stamps[index] = this.epoch;
        }
    }
}
