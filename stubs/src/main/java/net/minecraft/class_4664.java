// Stand-in for Minecraft's TrunkVineDecorator (yarn TrunkVineTreeDecorator): only what is used.
package net.minecraft;

public class class_4664 extends class_4662 {
    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
