// Stand-in for Minecraft's Fluid (yarn Fluid): its states by level and falling flag; only what is used.
package net.minecraft;

public abstract class class_3611 {
    private final class_3610[] states = new class_3610[18];

    /** The state of this fluid at a level (1 to 8) and falling flag; the same object each time. */
    final class_3610 state(int level, boolean falling) {
        int index = level * 2 + (falling ? 1 : 0);
        if (this.states[index] == null) {
            this.states[index] = new class_3610(this, level, falling);
        }
        return this.states[index];
    }

    public class_3610 method_15785() {
        return this.state(this.isStill() ? 8 : 0, false);
    }

    public boolean method_15780(class_3611 fluid) {
        return fluid == this;
    }

    boolean isStill() {
        return false;
    }

    /** Whether a fluid of this kind in the state may be replaced by {@code fluid} flowing in {@code direction}. */
    boolean canBeReplacedWith(class_3610 state, class_3611 fluid, class_2350 direction) {
        return true;
    }

    class_2680 toBlockState(class_3610 state) {
        return class_2246.field_10124.method_9564();
    }

    void onScheduledTick(class_1937 world, class_2338 pos, class_3610 state) {
    }
}
