// Stand-in for Minecraft's CocoaDecorator (yarn CocoaBeansTreeDecorator): only what is used.
package net.minecraft;

public class class_4660 extends class_4662 {
    private final float field_21318;

    public class_4660(float probability) {
        this.field_21318 = probability;
    }

    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
