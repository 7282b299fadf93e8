// Stand-in for Minecraft's ServerLevel (yarn ServerWorld): the level of class_1937; points of interest are not tracked.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(class_5539 height) {
        super(height);
    }

    /** onBlockChanged: would update points of interest; none are tracked here. */
    public void method_19282(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }
}
