// Stand-in for Minecraft's VineBlock (yarn VineBlock): only what Generator Accelerator uses.
package net.minecraft;

public class class_2541 extends class_2248 {
    /**
     * These five are new property objects, separate from those in class_2429's map, whereas
     * vanilla's vine reuses PipeBlock's connection properties.
     */
    public static final class_2746 field_11703 = new class_2746("up");
    public static final class_2746 field_11706 = new class_2746("north");
    public static final class_2746 field_11702 = new class_2746("east");
    public static final class_2746 field_11699 = new class_2746("south");
    public static final class_2746 field_11696 = new class_2746("west");

    public class_2541() {
        super(false, false, 0, field_11703, field_11706, field_11702, field_11699, field_11696);
        for (class_2746 face : new class_2746[] {field_11703, field_11706, field_11702, field_11699, field_11696}) {
            this.method_9590(this.method_9564().method_11657(face, false));
        }
    }

    /** shouldConnectTo: a vine holds to the full face of the block beside it. */
    public static boolean method_10821(class_1922 world, class_2338 pos, class_2350 direction) {
        return world.method_8320(pos).method_26206(world, pos, direction.method_10153());
    }

    /** getFacingProperty */
    public static class_2746 method_10828(class_2350 direction) {
        return switch (direction) {
            case field_11036 -> field_11703;
            case field_11043 -> field_11706;
            case field_11034 -> field_11702;
            case field_11035 -> field_11699;
            case field_11039 -> field_11696;
            default -> null;
        };
    }
}
