// Stand-in for Minecraft's KelpBlock (yarn KelpBlock), the head (with its age) or the plant below it: either stands
// on kelp or on a sturdy top.
package net.minecraft;

public class class_2393 extends class_4865 {
    public class_2393(boolean head) {
        super(head ? new class_2769<?>[] {field_22509} : new class_2769<?>[0]);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 below = pos.method_10069(0, -1, 0);
        class_2680 belowState = world.method_8320(below);
        return belowState.method_26204() instanceof class_2393 || belowState.method_26206(world, below, class_2350.field_11036);
    }
}
