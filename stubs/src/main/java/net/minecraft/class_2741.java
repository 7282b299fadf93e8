// Stand-in for Minecraft's BlockStateProperties (yarn Properties): only the properties Generator Accelerator uses.
package net.minecraft;

public class class_2741 {
    public static final class_2746 field_12480 = new class_2746("falling");
}
