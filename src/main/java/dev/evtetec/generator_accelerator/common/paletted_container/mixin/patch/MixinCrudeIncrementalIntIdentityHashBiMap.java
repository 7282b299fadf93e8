/*
 * Exposes the backing array field_15647 of class_3513 through GA$PaletteExtern and keeps one
 * registered GA$PaletteDataExtern pointing at it. Each bts$getRawPalette call records its
 * container argument. After every method_15224 call, growHook hands the current field_15647 to
 * that container through bts$setPalette, so the container's array reference follows any
 * reassignment of the field.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.patch;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteDataExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;

import net.minecraft.class_2359;
import net.minecraft.class_3513;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3513.class)
public abstract class MixinCrudeIncrementalIntIdentityHashBiMap<K> implements class_2359<K>, GA$PaletteExtern<K> {

    @Shadow private K[] field_15647;
    /**
     * Holds only the most recent bts$getRawPalette caller; while it is still null, growHook does
     * nothing.
     */
    @Unique private GA$PaletteDataExtern<K> generatorAccelerator$reference;

    @Override
    public final K[] bts$getRawPalette(GA$PaletteDataExtern<K> container) {
        // Capture the caller's reference so grow can update it synchronously
        this.generatorAccelerator$reference = container;
        return this.field_15647;
    }

    // Inject at RETURN (after array is already expanded) — no capture needed
    @Inject(
            method = "method_15224(I)V",
            at = @At("RETURN")
    )
    private void growHook(CallbackInfo ci) {
        GA$PaletteDataExtern<K> ref = generatorAccelerator$reference;
        if (ref != null) {
            ref.bts$setPalette(field_15647);
        }
    }
}
