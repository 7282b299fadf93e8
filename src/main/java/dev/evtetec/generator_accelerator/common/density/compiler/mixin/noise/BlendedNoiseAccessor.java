/*
 * Mixin accessor on class_5822: Mixin generates each getter to return the named private field,
 * which covers three class_3537 instances and six doubles. Code holding a class_5822 can cast it
 * to this interface to read those fields. Priority 2000 is above Mixin's default of 1000.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin.noise;

import net.minecraft.class_3537;
import net.minecraft.class_5822;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_5822.class, priority = 2000)
public interface BlendedNoiseAccessor {

    @Accessor("field_28774")
    class_3537 dfc$getMinLimitNoise();

    @Accessor("field_28775")
    class_3537 dfc$getMaxLimitNoise();

    @Accessor("field_28776")
    class_3537 dfc$getMainNoise();

    @Accessor("field_38271")
    double dfc$getXzMultiplier();

    @Accessor("field_38272")
    double dfc$getYMultiplier();

    @Accessor("field_38273")
    double dfc$getXzFactor();

    @Accessor("field_38274")
    double dfc$getYFactor();

    @Accessor("field_38275")
    double dfc$getSmearScaleMultiplier();

    @Accessor("field_36630")
    double dfc$getMaxValue();
}
