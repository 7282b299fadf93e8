/*
 * Gives class_2814 a bts$getRawPalette that forwards to its class_3513 field_12824. The cast to
 * GA$PaletteExtern depends on the class_3513 mixin being applied, and the container passed through
 * is the one that mixin registers for later array updates.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.patch;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteDataExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;

import net.minecraft.class_2814;
import net.minecraft.class_2837;
import net.minecraft.class_3513;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2814.class)
public abstract class MixinHashMapPalette<T> implements class_2837<T>, GA$PaletteExtern<T> {

    @Shadow @Final private class_3513<T> field_12824;

    @Override
    public final T[] bts$getRawPalette(GA$PaletteDataExtern<T> container) {
        return ((GA$PaletteExtern<T>) this.field_12824).bts$getRawPalette(container);
    }
}
