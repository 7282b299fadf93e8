// Stand-in for Minecraft's FluidState (yarn FluidState): a fluid with its level (8 for a source) and falling flag.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;
    private final int level;
    private final boolean falling;

    class_3610(class_3611 fluid, int level, boolean falling) {
        this.fluid = fluid;
        this.level = level;
        this.falling = falling;
    }

    public class_3611 method_15772() { return this.fluid; }

    public boolean method_15769() { return this.fluid == class_3612.field_15906; }

    public boolean method_15771() { return this.fluid.isStill(); }

    public int method_15761() { return this.level; }

    public boolean method_39360(class_3611 fluid) { return this.fluid == fluid; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        // Only the falling property is answered, even for the empty fluid; vanilla throws there
        // and also answers a flowing fluid's level property.
        if (property != class_2741.field_12480) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.fluid);
        }
        return (T) Boolean.valueOf(this.falling);
    }

    public class_2680 method_15759() {
        return this.fluid.toBlockState(this);
    }

    public void method_15770(class_1937 world, class_2338 pos) {
        this.fluid.onScheduledTick(world, pos, this);
    }
}
