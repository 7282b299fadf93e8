// Stand-in for Minecraft's Blocks (yarn Blocks): only the blocks Generator Accelerator and its tests use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(true, false);
    public static final class_2248 field_10243 = new class_2248(true, false);
    public static final class_2248 field_10340 = new class_2248(false, true);
    public static final class_2248 field_10382 = new class_2404(class_3612.field_15910);
    public static final class_2248 field_10503 = new class_2397();
    public static final class_2248 field_10171 = new class_2248(false, true, 15);
}
