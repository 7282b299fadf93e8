/*
 * Mixin accessor interface: casting a class_7128.class_7129 to it lets callers invoke that
 * instance's method_41501 with another class_7129 through ga$mergeWith.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import net.minecraft.class_7128;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_7128.class_7129.class)
public interface MixinSculkSpreaderChargeCursorAccess {

    @Invoker("method_41501")
    void ga$mergeWith(class_7128.class_7129 cursor);
}
