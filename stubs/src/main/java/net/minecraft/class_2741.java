// Stand-in for Minecraft's BlockStateProperties (yarn Properties): only the properties Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_2741 {
    public static final class_2746 field_12480 = new class_2746("falling");
    public static final class_2746 field_28716 = new class_2746("berries");
    public static final class_2758 field_12517 = new class_2758("age", 0, 25);
    public static final class_2758 field_12541 = new class_2758("distance", 1, 7);
    /**
     * Minecraft orders these north, east, south, west.
     */
    public static final class_2753 field_12481 = new class_2753("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
}
