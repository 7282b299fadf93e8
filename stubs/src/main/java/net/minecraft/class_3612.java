// Stand-in for Minecraft's Fluids (yarn Fluids): only the fluids Generator Accelerator uses.
package net.minecraft;

public class class_3612 {
    public static final class_3611 field_15906 = new class_3611() {};
    public static final class_3609 field_15909 = new class_3621(false);
    public static final class_3609 field_15910 = new class_3621(true);
}
