// Stand-in for Minecraft's Shapes (yarn VoxelShapes): only what Generator Accelerator uses, over empty and full shapes.
package net.minecraft;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(false);
    private static final class_265 FULL_CUBE = new class_265(true);

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1077() { return FULL_CUBE; }

    /** Whether the two shapes' faces between them together cover the whole square. */
    public static boolean method_1080(class_265 shape, class_265 neighbor, class_2350 direction) {
        return shape.full || neighbor.full;
    }
}
