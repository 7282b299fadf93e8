/*
 * Gives code in this package a static call that builds a palette from a block info list.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.safe;

import java.util.List;

import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the palette constructor.
 */
@Mixin(class_3499.class_5162.class)
public interface StructureTemplatePaletteInvoker {

    @Invoker("<init>")
    static class_3499.class_5162 generator_accelerator$createPalette(List<class_3499.class_3501> blocks) {
        // Mixin replaces this body with the constructor call, so the exception surfaces only if
        // the invoker is not applied.
        throw new AssertionError();
    }
}
