/*
 * Gives the in-cell cache a direct read: it evaluates its own function when the context is a
 * class_6568 with field_36592 set, and otherwise reports a miss.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.mixin;

import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCacheFastPath;
import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCellCacheAccess;

import net.minecraft.class_6568;
import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Mixin;

/**
 * NoiseChunk's in-cell cache answers compiled functions directly while its chunk interpolates.
 */
@Mixin(targets = "net.minecraft.class_6568$class_6949")
public abstract class MixinCacheAllInCell implements DfcCellCacheAccess {

    @Override
    public double dfc$tryDirectRead(class_6910.class_6912 ctx) {
        // The cast through Object lets the mixin call the target's own method_40464; any other
        // context, including one that is not a class_6568, returns DfcCacheFastPath.CACHE_MISS
        // instead of a value.
        return ctx instanceof class_6568 chunk && chunk.field_36592 ? ((class_6910) (Object) this).method_40464(ctx) : DfcCacheFastPath.CACHE_MISS;
    }
}
