/*
 * Replaces the state test of class_6679 with one that caches field_35157's components at
 * construction and skips offset arithmetic when all three are zero. ga$testRaw points the caller's
 * scratch at the position, possibly offset. method_39012 reads blockPos directly or fills a
 * thread-local of its own. Both pass the block state found there to the abstract method_38893.
 * Both entry points are final, so subclasses cannot replace this lookup.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;

import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_5281;
import net.minecraft.class_6679;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6679.class)
public abstract class MixinStateTestingPredicate implements GA$BlockPredicateExtension {

    /**
     * This is separate from GAStatefulPredicateScratch.POS, so it doesn't share a position with
     * the sturdy-face and would-survive mixins.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$OFFSET_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow @Final protected class_2382 field_35157;
    @Shadow protected abstract boolean method_38893(class_2680 state);

    @Unique private boolean ga$zeroOffset;
    @Unique private int ga$offsetX;
    @Unique private int ga$offsetY;
    @Unique private int ga$offsetZ;

    @Inject(method = "<init>(Lnet/minecraft/class_2382;)V", at = @At("RETURN"))
    private void ga$cacheOffset(class_2382 offset, CallbackInfo ci) {
        this.ga$offsetX = offset.method_10263();
        this.ga$offsetY = offset.method_10264();
        this.ga$offsetZ = offset.method_10260();
        // Computed once; e.g. offset (0,0,0) makes it true, and (0,-1,0) makes it false.
        this.ga$zeroOffset = ga$offsetX == 0 && ga$offsetY == 0 && ga$offsetZ == 0;
    }

    @Override
    public final boolean ga$testRaw(class_5281 worldGenLevel, int x, int y, int z, class_2338.class_2339 scratch) {
        if (ga$zeroOffset) {
            // Even with no offset the scratch is set to x, y, z, because the state lookup reads
            // its position from the scratch.
            return method_38893(worldGenLevel.method_8320(scratch.method_10103(x, y, z)));
        }
        return method_38893(worldGenLevel.method_8320(scratch.method_10103(x + ga$offsetX, y + ga$offsetY, z + ga$offsetZ)));
    }

    @Overwrite
    public final boolean method_39012(class_5281 worldGenLevel, class_2338 blockPos) {
        if (ga$zeroOffset) {
            // With no offset, the caller's blockPos is read as it is, so the thread-local is not
            // written.
            return method_38893(worldGenLevel.method_8320(blockPos));
        }
        // The thread-local value holds only until the next call on this thread; method_38893
        // receives the block state before this method returns.
        class_2338.class_2339 mutablePos = GA$OFFSET_POS.get();
        mutablePos.method_10103(blockPos.method_10263() + ga$offsetX, blockPos.method_10264() + ga$offsetY, blockPos.method_10260() + ga$offsetZ);
        return method_38893(worldGenLevel.method_8320(mutablePos));
    }
}
