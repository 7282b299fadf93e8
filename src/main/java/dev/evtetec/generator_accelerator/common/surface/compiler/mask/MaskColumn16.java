/*
 * Holds a 256-bit set of column indices in four longs. xz >>> 6 picks the word, and Java uses the
 * low six bits of xz as the shift.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler.mask;

import java.util.Arrays;

public final class MaskColumn16 {
    private final long[] words = new long[4];

    public void clear() {
        Arrays.fill(words, 0L);
    }

    public void set(int xz) {
        words[xz >>> 6] |= 1L << xz;
    }

    public boolean get(int xz) {
        return (words[xz >>> 6] & (1L << xz)) != 0L;
    }
}
