// Stand-in for Minecraft's LegacyRandomSource (yarn CheckedRandom): java.util.Random's 48-bit linear congruential
// generator.
package net.minecraft;

public class class_5820 implements class_5819 {
    private long seed;

    public class_5820(long seed) {
        this.method_43052(seed);
    }

    @Override
    public void method_43052(long seed) {
        this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
    }

    @Override
    public int next(int bits) {
        this.seed = this.seed * 0x5DEECE66DL + 0xBL & ((1L << 48) - 1);
        return (int) (this.seed >> 48 - bits);
    }
}
