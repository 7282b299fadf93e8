// Stand-in for Minecraft's Mth (yarn MathHelper): only what Generator Accelerator uses.
package net.minecraft;

public class class_3532 {
    /** nextBetween: uniform in [min, max]. */
    public static int method_32751(class_5819 random, int min, int max) {
        return random.method_43048(max - min + 1) + min;
    }
}
