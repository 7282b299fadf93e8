/*
 * Gives class_2834 a bts$getRawPalette that returns its field_12904 array itself, not a copy. The
 * container argument is ignored, so nothing is pushed back to it later.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.patch;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteDataExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;

import net.minecraft.class_2834;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2834.class)
public class MixinLinearPalette<T> implements GA$PaletteExtern<T> {

    @Shadow
    @Final
    private T[] field_12904;

    @Override
    public final T[] bts$getRawPalette(GA$PaletteDataExtern<T> container) {
        return this.field_12904;
    }
}
