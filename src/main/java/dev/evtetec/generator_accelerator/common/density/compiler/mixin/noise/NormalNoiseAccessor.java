/*
 * Mixin accessor on class_5216: casting an instance to this interface reads one double field and
 * two class_3537 fields, which PerlinNoiseAccessor can then open up.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin.noise;

import net.minecraft.class_3537;
import net.minecraft.class_5216;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_5216.class, priority = 2000)
public interface NormalNoiseAccessor {

    @Accessor("field_24175")
    double dfc$getValueFactor();

    @Accessor("field_24176")
    class_3537 dfc$getFirst();

    @Accessor("field_24177")
    class_3537 dfc$getSecond();
}
