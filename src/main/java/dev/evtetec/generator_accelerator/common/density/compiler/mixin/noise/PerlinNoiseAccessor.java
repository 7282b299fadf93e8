/*
 * Mixin accessor on class_3537 exposing its class_3756 array, a DoubleList and two doubles. Each
 * array element can then be cast to ImprovedNoiseAccessor, so callers can walk from class_5216
 * through class_3537 down to class_3756 fields.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin.noise;

import it.unimi.dsi.fastutil.doubles.DoubleList;

import net.minecraft.class_3537;
import net.minecraft.class_3756;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = class_3537.class, priority = 2000)
public interface PerlinNoiseAccessor {

    @Accessor("field_15744")
    class_3756[] dfc$getNoiseLevels();

    @Accessor("field_26445")
    DoubleList dfc$getAmplitudes();

    @Accessor("field_20660")
    double dfc$getLowestFreqInputFactor();

    @Accessor("field_20659")
    double dfc$getLowestFreqValueFactor();
}
