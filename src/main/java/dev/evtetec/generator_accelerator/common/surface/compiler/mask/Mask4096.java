package dev.evtetec.generator_accelerator.common.surface.compiler.mask;

import java.util.Arrays;

/** One bit per block of a section, index y << 8 | z << 4 | x; word 4y + z/4 holds a layer's quarter. */
public final class Mask4096 {
    private final long[] words = new long[64];

    public long[] words() {
        return this.words;
    }

    /** The columns (x | z << 4) with a bit set at any y. */
    public void computeActiveColumns(long[] out) {
        Arrays.fill(out, 0, 4, 0L);
        for (int i = 0; i < 64; i++) {
            out[i & 3] |= this.words[i];
        }
    }

    /** Clears the column's bits below local y = k (k clamped to 0..16). */
    public void clearColumnBelow(int xz, int k) {
        long bit = ~(1L << xz);
        for (int y = 0, limit = Math.max(0, Math.min(16, k)); y < limit; y++) {
            this.words[(y << 2) + (xz >>> 6)] &= bit;
        }
    }

    public void clear(int bit) {
        this.words[bit >>> 6] &= ~(1L << bit);
    }
}
