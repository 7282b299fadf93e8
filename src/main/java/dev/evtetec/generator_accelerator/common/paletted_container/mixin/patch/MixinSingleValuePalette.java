/*
 * Gives class_6564, which holds its one value in field_34574, a one-element array for
 * bts$getRawPalette and keeps that array equal to the field. The array is built lazily on the
 * first request and reused afterwards. ga$setSingleValue, the field write inside method_12291 and
 * the field write inside method_12289 each also store into slot 0 once the array exists. A caller
 * holding the array therefore sees each such change without asking again.
 */
package dev.evtetec.generator_accelerator.common.paletted_container.mixin.patch;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteDataExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$SingleValuePaletteMutator;

import net.minecraft.class_2837;
import net.minecraft.class_6564;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_6564.class)
public abstract class MixinSingleValuePalette<T> implements class_2837<T>, GA$PaletteExtern<T>, GA$SingleValuePaletteMutator<T> {

    @Shadow private T field_34574;
    /**
     * Null until bts$getRawPalette first runs; every updater checks for null, so earlier writes
     * touch only field_34574 and the array is later built from the field's current value.
     */
    @Unique private T[] generatorAccelerator$rawPalette;

    @Override
    @SuppressWarnings("unchecked")
    public final T[] bts$getRawPalette(GA$PaletteDataExtern<T> container) {
        // Created as Object[] and cast unchecked, so its runtime type is Object[] whatever T is.
        if (generatorAccelerator$rawPalette == null) generatorAccelerator$rawPalette = (T[]) new Object[] {field_34574};
        return generatorAccelerator$rawPalette;
    }

    @Override
    public void ga$setSingleValue(T value) {
        field_34574 = value;
        if (generatorAccelerator$rawPalette != null) {
            generatorAccelerator$rawPalette[0] = value;
        }
    }

    /**
     * Runs at the PUTFIELD to field_34574 in method_12291 and copies that method's argument into
     * slot 0, leaving the original field write in place.
     */
    @Inject(method = "method_12291(Ljava/lang/Object;)I", at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD, target = "Lnet/minecraft/class_6564;field_34574:Ljava/lang/Object;"))
    private void updateRawPaletteOnIndex(T object, CallbackInfoReturnable<Integer> cir) {
        if (generatorAccelerator$rawPalette != null) {
            generatorAccelerator$rawPalette[0] = object;
        }
    }

    /**
     * Takes over the field write in method_12289: it stores the value itself and then mirrors it
     * into slot 0. The cast through Object is what lets the handler reach the shadowed field of
     * the target instance.
     */
    @Redirect(
            method = "method_12289(Lnet/minecraft/class_2540;)V",
            at = @At(
                    value = "FIELD",
                    opcode = Opcodes.PUTFIELD,
                    target = "Lnet/minecraft/class_6564;field_34574:Ljava/lang/Object;"
            )
    )
    private void updateRawPaletteOnReadPacket(class_6564<T> instance, T value) {
        ((MixinSingleValuePalette<T>) (Object) instance).field_34574 = value;

        if (generatorAccelerator$rawPalette != null) {
            generatorAccelerator$rawPalette[0] = value;
        }
    }
}
