/*
 * Replaces two methods of class_6724 through Mixin overwrites. method_39110 keeps a per-thread
 * class_6686.class_6694 context and applied rule for the current chunk. For each call it positions
 * that context at the block and returns the rule's block state, or empty. method_39552 turns noise
 * sampled at (x, 0, z) plus a small positional random term into an integer.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin;

import dev.evtetec.generator_accelerator.common.surface.FastSurfaceSystemCarvingCacheEntry;
import dev.evtetec.generator_accelerator.common.utils.FastPositionalRandom;

import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_5216;
import net.minecraft.class_5873;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6686;
import net.minecraft.class_6724;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_6724.class)
public class FastSurfaceSystemCarvingMixin {

    @Shadow @Final public class_6574 field_35292;
    @Shadow
    @Final
    private class_5216 field_35293;
    /**
     * Each thread gets its own cache entry, so concurrent calls never share a context. The entries
     * hold weak references, which lets the chunk, context and rule be collected.
     */
    @Unique
    private final ThreadLocal<FastSurfaceSystemCarvingCacheEntry> bts$cache = ThreadLocal.withInitial(FastSurfaceSystemCarvingCacheEntry::new);

    @Deprecated
    @Overwrite
    public Optional<class_2680> method_39110(
            class_6686.class_6708 ruleSource, class_5873 carvingContext,
            Function<class_2338, class_6880<class_1959>> function,
            class_2791 chunkAccess, class_6568 noiseChunk, class_2338 blockPos, boolean includeAbove
    ) {
        // These locals keep the context and rule strongly reachable for the rest of the call, even
        // if the weak references are cleared meanwhile.
        var cache = bts$cache.get();
        var context = cache.context.get();
        var surfaceRule = cache.rule.get();

        // Rebuild the per-thread context and rule only when the chunk changes or the cached ones were collected
        if (context == null || surfaceRule == null || cache.chunk.get() != chunkAccess) {
            // The chunk, compared by identity, is the only cache key. A different ruleSource or
            // carvingContext for the same chunk reuses the cached rule.
            var biomeSource = carvingContext.method_41570();

            // Divides block coordinates by four with arithmetic shifts, which round toward
            // negative infinity, so block (-1, 70, 5) queries (-1, 17, 1).
            Function<class_2338, class_6880<class_1959>> fastBiomeGetter = pos ->
                    chunkAccess.method_16359(
                            pos.method_10263() >> 2,
                            pos.method_10264() >> 2,
                            pos.method_10260() >> 2
                    );

            var registry = carvingContext.method_39115().method_30530(class_7924.field_41236);

            context = new class_6686.class_6694((class_6724) (Object) this, biomeSource,
                    chunkAccess, noiseChunk, fastBiomeGetter, registry, carvingContext);

            surfaceRule = ruleSource.apply(context);

            // All three references are replaced together, so the chunk key always matches the
            // context and rule built for it.
            cache.chunk = new WeakReference<>(chunkAccess);
            cache.context = new WeakReference<>(context);
            cache.rule = new WeakReference<>(surfaceRule);
        }

        int x = blockPos.method_10263();
        int y = blockPos.method_10264();
        int z = blockPos.method_10260();

        context.method_39072(x, z);

        int minSurfaceCheckY = includeAbove ? (y + 1) : Integer.MIN_VALUE;

        context.method_39073(1, 1, minSurfaceCheckY, x, y, z);

        class_2680 blockState = surfaceRule.tryApply(x, y, z);

        // A null state from the rule becomes an empty Optional.
        return Optional.ofNullable(blockState);
    }

    @Overwrite
    public int method_39552(int x, int z) {
        double noise = this.field_35293.method_27406(x, 0.0, z);
        // The cast truncates toward zero. Noise 0.5 with a random term of 0.4 gives 4.475, so 4;
        // noise -2 with 0.4 gives -2.4, so -2.
        return (int) (noise * 2.75 + 3.0 + FastPositionalRandom.nextDoubleAt(this.field_35292, x, 0, z) * 0.25);
    }
}
