/*
 * Exposes field_20641 and field_20640 of class_4543 as getters through Mixin-generated accessors.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin;

import net.minecraft.class_4543;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4543.class)
public interface GABiomeManagerAccess {

    @Accessor("field_20641")
    long bts$getBiomeZoomSeed();

    @Accessor("field_20640")
    class_4543.class_4544 bts$getNoiseBiomeSource();
}
