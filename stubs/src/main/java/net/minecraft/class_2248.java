// Stand-in for Minecraft's Block (yarn Block): only what Generator Accelerator uses. One state per block.
package net.minecraft;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState;

    public class_2248(boolean air, boolean solid) {
        super(air, solid);
        this.defaultState = new class_2680(this);
    }

    public final class_2680 method_9564() {
        return this.defaultState;
    }
}
