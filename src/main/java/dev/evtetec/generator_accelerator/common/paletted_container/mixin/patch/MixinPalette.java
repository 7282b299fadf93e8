/*
 * Makes class_2837 extend GA$PaletteExtern, so any class_2837 can be cast to it to reach
 * bts$getRawPalette.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.patch;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;

import net.minecraft.class_2837;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2837.class)
public interface MixinPalette<T> extends GA$PaletteExtern<T> {

}
