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

    @Override
    public class_6574 method_38420() {
        return new class_6671(this.method_43055());
    }

    /** The legacy splitter: a new random seeded by the position's hash (or the name's) mixed with the seed. */
    public static class class_6671 implements class_6574 {
        public final long field_35125;

        public class_6671(long seed) {
            this.field_35125 = seed;
        }

        @Override
        public class_5819 method_38418(int x, int y, int z) {
            return new class_5820(class_3532.method_15371(x, y, z) ^ this.field_35125);
        }

        @Override
        public class_5819 method_38995(String name) {
            return new class_5820((long) name.hashCode() ^ this.field_35125);
        }
    }
}
