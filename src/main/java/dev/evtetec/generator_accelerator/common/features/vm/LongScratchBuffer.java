package dev.evtetec.generator_accelerator.common.features.vm;

import java.util.Arrays;

/** A growable stack of packed positions; each level of a placement works above the mark it took. */
public final class LongScratchBuffer {
    private long[] values = new long[64];
    private int size;

    public void add(long value) {
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }
        this.values[this.size++] = value;
    }

    public int size() {
        return this.size;
    }

    public long getLong(int index) {
        return this.values[index];
    }

    public void truncate(int size) {
        this.size = size;
    }
}
