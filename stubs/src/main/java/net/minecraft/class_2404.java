// Stand-in for Minecraft's LiquidBlock (yarn FluidBlock): one state per level 0-15 (0 the source); each holds its
// fluid state as vanilla maps them.
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_2680[] statesByLevel = new class_2680[16];
    private final class_3610[] fluidStates = new class_3610[16];

    public class_2404(class_3609 fluid) {
        super(false, false);
        for (int level = 0; level < 16; level++) {
            this.statesByLevel[level] = level == 0 ? this.method_9564() : this.addState();
            this.fluidStates[level] = level == 0 ? fluid.method_15729(false) : level < 8 ? fluid.method_15728(8 - level, false) : fluid.method_15728(8, true);
        }
    }

    class_2680 stateForLevel(int level) {
        return this.statesByLevel[level];
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        for (int level = 0; level < 16; level++) {
            if (this.statesByLevel[level] == state) {
                return this.fluidStates[level];
            }
        }
        throw new IllegalArgumentException("not a state of this block");
    }
}
