// Stand-in for Minecraft's LiquidBlock (yarn FluidBlock): a block whose state holds its fluid's source.
package net.minecraft;

public class class_2404 extends class_2248 {
    private final class_3609 fluid;

    public class_2404(class_3609 fluid) {
        super(false, false);
        this.fluid = fluid;
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return this.fluid.method_15785();
    }
}
