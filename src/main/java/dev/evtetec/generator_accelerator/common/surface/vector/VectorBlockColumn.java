/*
 * Wraps a chunk and one mutable position that every call shares. at() moves x and z, and each read
 * or write passes that position through method_33098 with the requested y, so one instance serves
 * every column of the chunk.
 */
package dev.evtetec.generator_accelerator.common.surface.vector;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_5539;
import net.minecraft.class_6557;

/** A chunk's block column at a settable (x, z), read and written as vanilla buildSurface's column is. */
public final class VectorBlockColumn implements class_6557 {
    private final class_2791 chunk;
    private final class_2338.class_2339 pos = new class_2338.class_2339();

    public VectorBlockColumn(class_2791 chunk) {
        this.chunk = chunk;
    }

    public VectorBlockColumn at(int x, int z) {
        // Keeps the current y and changes only x and z.
        this.pos.method_10103(x, this.pos.method_10264(), z);
        return this;
    }

    @Override
    public class_2680 method_32892(int y) {
        return this.chunk.method_8320(this.pos.method_33098(y));
    }

    @Override
    public void method_38092(int y, class_2680 state) {
        class_5539 height = this.chunk.method_39460();
        // A write is dropped when the chunk height view's method_31601 is true for y.
        if (!height.method_31601(y)) {
            this.chunk.method_12010(this.pos.method_33098(y), state, false);
            if (!state.method_26227().method_15769()) {
                // Called only after a write of a state whose fluid state's method_15769 is false,
                // with the same shared position.
                this.chunk.method_12039(this.pos);
            }
        }
    }
}
