// Stand-in for Minecraft's MultifaceBlock (yarn MultifaceGrowthBlock): a block on any of the six faces of its cell.
package net.minecraft;

import java.util.Map;

public class class_5778 extends class_2248 {
    private static final Map<class_2350, class_2746> FACES = Map.of(
            class_2350.field_11033, new class_2746("down"), class_2350.field_11036, new class_2746("up"),
            class_2350.field_11043, new class_2746("north"), class_2350.field_11035, new class_2746("south"),
            class_2350.field_11039, new class_2746("west"), class_2350.field_11034, new class_2746("east"));

    private final class_7118 grower;

    public class_5778() {
        super(false, false, 0, FACES.values().toArray(class_2769<?>[]::new));
        for (class_2746 face : FACES.values()) {
            this.method_9590(this.method_9564().method_11657(face, false));
        }
        this.grower = this.createGrower();
    }

    protected class_7118 createGrower() {
        return new class_7118(this);
    }

    public static boolean method_33366(class_2680 state, class_2350 direction) {
        class_2746 face = FACES.get(direction);
        return state.method_28498(face) && state.method_11654(face);
    }

    /** canGrowOn: the face of the block there is full. */
    public static boolean method_33358(class_1922 world, class_2350 direction, class_2338 pos, class_2680 state) {
        return state.method_26206(world, pos, direction.method_10153());
    }

    protected boolean method_33369(class_2350 direction) {
        return true;
    }

    /** hasAnyDirection: Generator Accelerator overwrites it. */
    protected static boolean method_33381(class_2680 state) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** canGrowWithDirection: Generator Accelerator overwrites it. */
    public boolean method_41438(class_1922 world, class_2680 state, class_2338 pos, class_2350 direction) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** withDirection: the state with the face added, or null when it cannot grow there. */
    public class_2680 method_33362(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        if (!this.method_41438(world, state, pos, direction)) {
            return null;
        }
        class_2680 base = state.method_27852(this) ? state : this.method_9564();
        return base.method_11657(FACES.get(direction), true);
    }

    public class_7118 method_41432() {
        return this.grower;
    }
}
