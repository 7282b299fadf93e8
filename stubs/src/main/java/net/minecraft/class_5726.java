// Stand-in for Minecraft's DripstoneUtils (yarn DripstoneHelper): only what Generator Accelerator uses.
package net.minecraft;

public class class_5726 {
    /** canGenerate: air or water. */
    public static boolean method_33014(class_2680 state) {
        return state.method_26215() || state.method_27852(class_2246.field_10382);
    }

    /** canGenerateOrLava */
    public static boolean method_33389(class_2680 state) {
        return method_33014(state) || state.method_27852(class_2246.field_10164);
    }
}
