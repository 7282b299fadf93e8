// Stand-in for Minecraft's WaterFluid (yarn WaterFluid): still or flowing water; reaches 4 blocks, losing 1 level a
// block, and two sources make a third (as with the default game rule).
package net.minecraft;

public class class_3621 extends class_3609 {
    private final boolean still;

    class_3621(boolean still) {
        this.still = still;
    }

    @Override boolean isStill() { return this.still; }

    @Override public class_3611 method_15750() { return class_3612.field_15909; }

    @Override public class_3611 method_15751() { return class_3612.field_15910; }

    @Override protected boolean method_15737(class_1937 world) { return true; }

    @Override protected int method_15739(class_4538 world) { return 1; }

    @Override protected int method_15733(class_4538 world) { return 4; }

    @Override
    public boolean method_15780(class_3611 fluid) {
        return fluid == class_3612.field_15910 || fluid == class_3612.field_15909;
    }

    @Override
    boolean canBeReplacedWith(class_3610 state, class_3611 fluid, class_2350 direction) {
        return direction == class_2350.field_11033 && !this.method_15780(fluid);
    }

    @Override
    class_2680 toBlockState(class_3610 state) {
        int level = state.method_15771() ? 0 : 8 - Math.min(state.method_15761(), 8) + (state.method_11654(class_2741.field_12480) ? 8 : 0);
        return ((class_2404) class_2246.field_10382).stateForLevel(level);
    }
}
