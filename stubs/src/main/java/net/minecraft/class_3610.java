// Stand-in for Minecraft's FluidState (yarn FluidState): only what Generator Accelerator uses.
package net.minecraft;

public class class_3610 {
    private final class_3611 fluid;

    public class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public boolean method_15769() {
        return this.fluid == class_3612.field_15906;
    }
}
