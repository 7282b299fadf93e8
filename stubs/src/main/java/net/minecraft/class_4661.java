// Stand-in for Minecraft's LeaveVineDecorator (yarn LeavesVineTreeDecorator): only what is used.
package net.minecraft;

public class class_4661 extends class_4662 {
    private final float field_38790;

    public class_4661(float probability) {
        this.field_38790 = probability;
    }

    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
