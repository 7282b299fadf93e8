// Stand-in for Minecraft's Mth (yarn MathHelper): only what Generator Accelerator uses.
package net.minecraft;

public class class_3532 {
    /** hashCode(x, y, z): the positional seed the random splitters mix in. */
    public static long method_15371(int x, int y, int z) {
        long l = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
        l = l * l * 42317861L + l * 11L;
        return l >> 16;
    }

    public static double method_33722(double value, double fromStart, double fromEnd, double toStart, double toEnd) {
        return toStart + (value - fromStart) / (fromEnd - fromStart) * (toEnd - toStart);
    }

    public static double method_32854(double value, double fromStart, double fromEnd, double toStart, double toEnd) {
        double delta = (value - fromStart) / (fromEnd - fromStart);
        return delta < 0.0 ? toStart : delta > 1.0 ? toEnd : toStart + delta * (toEnd - toStart);
    }

    /** nextBetween: uniform in [min, max]. */
    public static int method_32751(class_5819 random, int min, int max) {
        return random.method_43048(max - min + 1) + min;
    }
}
