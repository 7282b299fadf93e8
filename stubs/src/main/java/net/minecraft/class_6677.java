// Stand-in for Minecraft's XoroshiroRandomSource (yarn Xoroshiro128PlusPlusRandom): Xoroshiro128++ with vanilla's
// seeding and draws.
package net.minecraft;

import java.nio.charset.StandardCharsets;

import com.google.common.hash.Hashing;
import com.google.common.primitives.Longs;

public class class_6677 implements class_5819 {
    public class_6676 field_35150;

    public class_6677(long seedLo, long seedHi) {
        this.field_35150 = new class_6676(seedLo, seedHi);
    }

    public class_6677(long seed) {
        this.method_43052(seed);
    }

    private static long mixStafford13(long z) {
        z = (z ^ z >>> 30) * -4658895280553007687L;
        z = (z ^ z >>> 27) * -7723592293110705685L;
        return z ^ z >>> 31;
    }

    @Override
    public void method_43052(long seed) {
        long lo = seed ^ 0x6A09E667F3BCC909L;
        this.field_35150 = new class_6676(mixStafford13(lo), mixStafford13(lo + 0x9E3779B97F4A7C15L));
    }

    @Override
    public int next(int bits) {
        return (int) (this.field_35150.method_39338() >>> 64 - bits);
    }

    @Override
    public long method_43055() {
        return this.field_35150.method_39338();
    }

    /**
     * A bound of zero or less is not rejected in this stub (zero gives 0), unlike Minecraft, which
     * throws IllegalArgumentException for it.
     */
    @Override
    public int method_43048(int bound) {
        long value = Integer.toUnsignedLong(this.next(32));
        long product = value * (long) bound;
        long low = product & 0xFFFFFFFFL;
        if (low < (long) bound) {
            int threshold = Integer.remainderUnsigned(~bound + 1, bound);
            while (low < (long) threshold) {
                value = Integer.toUnsignedLong(this.next(32));
                product = value * (long) bound;
                low = product & 0xFFFFFFFFL;
            }
        }
        return (int) (product >> 32);
    }

    @Override
    public double method_43058() {
        return (double) (this.field_35150.method_39338() >>> 11) * (double) 1.110223E-16F;
    }

    @Override
    public class_6574 method_38420() {
        return new class_6678(this.field_35150.method_39338(), this.field_35150.method_39338());
    }

    /** The Xoroshiro splitter: the position's hash (or the name's MD5) mixed into the seed. */
    public static class class_6678 implements class_6574 {
        public final long field_35153;
        public final long field_35154;

        public class_6678(long seedLo, long seedHi) {
            this.field_35153 = seedLo;
            this.field_35154 = seedHi;
        }

        @Override
        public class_5819 method_38418(int x, int y, int z) {
            return new class_6677(class_3532.method_15371(x, y, z) ^ this.field_35153, this.field_35154);
        }

        @Override
        public class_5819 method_38995(String name) {
            byte[] md5 = Hashing.md5().hashString(name, StandardCharsets.UTF_8).asBytes();
            long lo = Longs.fromBytes(md5[0], md5[1], md5[2], md5[3], md5[4], md5[5], md5[6], md5[7]);
            long hi = Longs.fromBytes(md5[8], md5[9], md5[10], md5[11], md5[12], md5[13], md5[14], md5[15]);
            return new class_6677(lo ^ this.field_35153, hi ^ this.field_35154);
        }
    }
}
