/*
 * Mixin accessor on class_3756: cast an instance to this interface to read its byte array field
 * and three double fields through generated getters.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin.noise;

import net.minecraft.class_3756;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_3756.class, priority = 2000)
public interface ImprovedNoiseAccessor {

    @Accessor("field_16590")
    byte[] dfc$getPermutation();

    @Accessor("field_16591")
    double dfc$getXo();

    @Accessor("field_16589")
    double dfc$getYo();

    @Accessor("field_16588")
    double dfc$getZo();
}
