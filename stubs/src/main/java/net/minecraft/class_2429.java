// Stand-in for Minecraft's PipeBlock (yarn ConnectingBlock): only its connection properties, by direction.
package net.minecraft;

import java.util.Map;

public class class_2429 {
    /** FACING_PROPERTIES */
    public static final Map<class_2350, class_2746> field_11329 = Map.of(
            class_2350.field_11043, new class_2746("north"), class_2350.field_11034, new class_2746("east"),
            class_2350.field_11035, new class_2746("south"), class_2350.field_11039, new class_2746("west"),
            class_2350.field_11036, new class_2746("up"), class_2350.field_11033, new class_2746("down"));
}
