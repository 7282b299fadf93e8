// Stand-in for Minecraft's LeavesBlock (yarn LeavesBlock): leaves with their distance to a log (7 by default).
package net.minecraft;

import java.util.OptionalInt;

public class class_2397 extends class_2248 {
    public static final class_2758 field_11199 = class_2741.field_12541;

    public class_2397() {
        // Minecraft's leaves also carry persistent and waterlogged.
        super(false, true, 0, field_11199);
        this.method_9590(this.method_9564().method_11657(field_11199, 7));
    }

    /** getOptionalDistanceFromLog: 0 for a log, a leaf's distance, else empty. */
    public static OptionalInt method_49817(class_2680 state) {
        if (state.method_26164(class_3481.field_15475)) {
            return OptionalInt.of(0);
        }
        return state.method_28498(field_11199) ? OptionalInt.of(state.method_11654(field_11199)) : OptionalInt.empty();
    }
}
