// Stand-in for Minecraft's FrontAndTop (yarn Orientation): a jigsaw's facing and top. The mod names only
// byDirections, so the constants keep vanilla's readable names.
package net.minecraft;

public enum class_5000 {
    DOWN_EAST(class_2350.field_11033, class_2350.field_11034),
    DOWN_NORTH(class_2350.field_11033, class_2350.field_11043),
    DOWN_SOUTH(class_2350.field_11033, class_2350.field_11035),
    DOWN_WEST(class_2350.field_11033, class_2350.field_11039),
    UP_EAST(class_2350.field_11036, class_2350.field_11034),
    UP_NORTH(class_2350.field_11036, class_2350.field_11043),
    UP_SOUTH(class_2350.field_11036, class_2350.field_11035),
    UP_WEST(class_2350.field_11036, class_2350.field_11039),
    WEST_UP(class_2350.field_11039, class_2350.field_11036),
    EAST_UP(class_2350.field_11034, class_2350.field_11036),
    NORTH_UP(class_2350.field_11043, class_2350.field_11036),
    SOUTH_UP(class_2350.field_11035, class_2350.field_11036);

    private final class_2350 facing;
    private final class_2350 top;

    class_5000(class_2350 facing, class_2350 top) {
        this.facing = facing;
        this.top = top;
    }

    public static class_5000 method_26425(class_2350 facing, class_2350 top) {
        for (class_5000 orientation : values()) {
            if (orientation.facing == facing && orientation.top == top) {
                return orientation;
            }
        }
        // A facing and top that match no constant throw here, while vanilla's lookup gives null
        // for such a pair.
        throw new IllegalArgumentException("No orientation with facing " + facing + " and top " + top);
    }
}
