/*
 * Reproduces the first draw of a positional random from the Xoroshiro and legacy factories with no
 * random object made, by seeding from the hash of (x, y, z) and doing one or two generator steps
 * inline. Xoroshiro factories yield a single 64-bit output. Legacy factories step a 48-bit linear
 * congruential state. Each result keeps only as many top bits as the value type holds.
 */
package dev.evtetec.generator_accelerator.common.utils;

import net.minecraft.class_3532;
import net.minecraft.class_5820;
import net.minecraft.class_6574;
import net.minecraft.class_6677;

/**
 * The first double or float of {@code factory.method_38418(x, y, z)}, computed without making the random for the
 * legacy and Xoroshiro factories (the same arithmetic their randoms do); any other factory is asked plainly.
 */
public final class FastPositionalRandom {
    private static final long LEGACY_MULTIPLIER = 0x5DEECE66DL;
    private static final long LEGACY_MASK = (1L << 48) - 1L;
    private static final double DOUBLE_UNIT = 0x1.0p-53;
    private static final float FLOAT_UNIT = 0x1.0p-24f;

    private FastPositionalRandom() {}

    public static double nextDoubleAt(class_6574 factory, int x, int y, int z) {
        if (factory instanceof class_6677.class_6678 xoroshiro) {
            // The top 53 bits of the 64-bit output, times 2^-53, give a double in [0, 1).
            return (firstXoroshiro(xoroshiro, x, y, z) >>> 11) * DOUBLE_UNIT;
        }
        if (factory instanceof class_5820.class_6671 legacy) {
            long first = stepLegacy((class_3532.method_15371(x, y, z) ^ legacy.field_35125 ^ LEGACY_MULTIPLIER) & LEGACY_MASK);
            long second = stepLegacy(first);
            // 48 - 22 = 26 bits from the first step, shifted left by 27, plus 48 - 21 = 27 bits
            // from the second step, make a 53-bit integer.
            return (((first >>> 22) << 27) + (second >>> 21)) * DOUBLE_UNIT;
        }
        return factory.method_38418(x, y, z).method_43058();
    }

    public static float nextFloatAt(class_6574 factory, int x, int y, int z) {
        if (factory instanceof class_6677.class_6678 xoroshiro) {
            return (firstXoroshiro(xoroshiro, x, y, z) >>> 40) * FLOAT_UNIT;
        }
        if (factory instanceof class_5820.class_6671 legacy) {
            // One step is enough here: its top 48 - 24 = 24 bits fill the float's mantissa.
            return (stepLegacy((class_3532.method_15371(x, y, z) ^ legacy.field_35125 ^ LEGACY_MULTIPLIER) & LEGACY_MASK) >>> 24) * FLOAT_UNIT;
        }
        return factory.method_38418(x, y, z).method_43057();
    }

    private static long stepLegacy(long state) {
        // The add binds tighter than the mask, so the sum is cut back to 48 bits.
        return state * LEGACY_MULTIPLIER + 0xBL & LEGACY_MASK;
    }

    private static long firstXoroshiro(class_6677.class_6678 factory, int x, int y, int z) {
        long lo = class_3532.method_15371(x, y, z) ^ factory.field_35153;
        long hi = factory.field_35154;
        // An all-zero seed pair is swapped for fixed constants before the output is formed.
        if ((lo | hi) == 0L) {
            lo = 0x9E3779B97F4A7C15L;
            hi = 0x6A09E667F3BCC909L;
        }
        // Only the first output is needed, so it is formed without advancing the state.
        return Long.rotateLeft(lo + hi, 17) + lo;
    }
}
