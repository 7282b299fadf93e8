// Stand-in for Minecraft's RandomSource (yarn Random): only what Generator Accelerator uses. The derived draws are
// Java's (and vanilla's) algorithms over next(bits).
package net.minecraft;

public interface class_5819 {
    void method_43052(long seed);

    /** The next {@code bits} random bits. */
    int next(int bits);

    /** nextSplitter */
    class_6574 method_38420();

    default int method_43054() {
        return this.next(32);
    }

    /**
     * Vanilla declares this abstract; its xoroshiro source does not use this bit-based algorithm.
     */
    default int method_43048(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        if ((bound & -bound) == bound) {
            return (int) ((long) bound * (long) this.next(31) >> 31);
        }
        int bits;
        int value;
        do {
            bits = this.next(31);
            value = bits % bound;
        } while (bits - value + (bound - 1) < 0);
        return value;
    }

    /** nextBetween: uniform in [min, max]. */
    default int method_39332(int min, int max) {
        return this.method_43048(max - min + 1) + min;
    }

    default long method_43055() {
        return ((long) this.next(32) << 32) + (long) this.next(32);
    }

    default boolean method_43056() {
        return this.next(1) != 0;
    }

    default float method_43057() {
        return (float) this.next(24) * 5.9604645E-8F;
    }

    default double method_43058() {
        return (double) (((long) this.next(26) << 27) + (long) this.next(27)) * (double) 1.110223E-16F;
    }
}
