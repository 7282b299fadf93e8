// Stand-in for Minecraft's Mth (yarn MathHelper): only what Generator Accelerator uses.
package net.minecraft;

public class class_3532 {
    /** sin and cos read a table of 65536 values, as vanilla's do. */
    private static final float[] SINE_TABLE = new float[65536];

    static {
        for (int i = 0; i < SINE_TABLE.length; i++) {
            SINE_TABLE[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
        }
    }

    public static float method_15374(float value) {
        return SINE_TABLE[(int) (value * 10430.378F) & 65535];
    }

    public static float method_15362(float value) {
        return SINE_TABLE[(int) (value * 10430.378F + 16384.0F) & 65535];
    }

    public static int method_15375(float value) {
        int i = (int) value;
        return value < (float) i ? i - 1 : i;
    }

    /** nextInt: uniform in [min, max], min when max is not above it. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }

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
