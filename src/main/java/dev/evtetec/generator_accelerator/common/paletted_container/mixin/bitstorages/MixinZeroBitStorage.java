/*
 * Overwrites class_6502 so method_15214 and method_15211 always return 0 and method_15210 does
 * nothing, whatever the index or value.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.bitstorages;

import net.minecraft.class_6502;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_6502.class)
public class MixinZeroBitStorage {

    @Overwrite
    public int method_15214(int index, int value) {
        return 0;
    }

    @Overwrite
    public void method_15210(int index, int value) {
    }

    @Overwrite
    public int method_15211(int index) {
        return 0;
    }
}
