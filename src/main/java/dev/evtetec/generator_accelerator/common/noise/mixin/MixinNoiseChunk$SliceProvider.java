/*
 * Replaces class_6568's field_36580 with a NoiseChunkSliceProvider built over the same instance,
 * once per constructed object, so every later slice fill goes through the provider.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin;

import dev.evtetec.generator_accelerator.common.noise.NoiseChunkSliceProvider;

import net.minecraft.class_6568;
import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6568.class)
public class MixinNoiseChunk$SliceProvider {

    @Shadow @Final @Mutable
    private class_6910.class_6911 field_36580;

    /**
     * TAIL runs after the constructor's own assignment to the field, so that assignment cannot
     * overwrite the provider.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void bts$useSliceProvider(CallbackInfo ci) {
        // Slice fills go through a provider the noise fill can recognise as a column
        this.field_36580 = new NoiseChunkSliceProvider((class_6568) (Object) this);
    }
}
