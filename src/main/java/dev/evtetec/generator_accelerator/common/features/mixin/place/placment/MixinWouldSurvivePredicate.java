/*
 * Replaces the survival test of class_6681 with one that adds an offset cached at construction to
 * the tested position. It then asks the stored block state field_35162, via method_26184, whether
 * the test holds at that spot. ga$testRaw uses the caller's scratch, and method_39017 uses the
 * thread-local GAStatefulPredicateScratch.POS shared with the sturdy-face mixin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import dev.evtetec.generator_accelerator.common.features.predicate.GAStatefulPredicateScratch;

import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_6681")
public abstract class MixinWouldSurvivePredicate implements GA$BlockPredicateExtension {

    @Shadow @Final private class_2382 field_35161;
    @Shadow @Final private class_2680 field_35162;

    /**
     * Copied from the constructor's offset argument so each test avoids reading field_35161 and
     * calling its accessors.
     */
    @Unique private int ga$offsetX;
    @Unique private int ga$offsetY;
    @Unique private int ga$offsetZ;

    @Inject(method = "<init>(Lnet/minecraft/class_2382;Lnet/minecraft/class_2680;)V", at = @At("RETURN"))
    private void ga$cacheOffset(class_2382 offset, class_2680 state, CallbackInfo ci) {
        this.ga$offsetX = offset.method_10263();
        this.ga$offsetY = offset.method_10264();
        this.ga$offsetZ = offset.method_10260();
    }

    @Override
    public boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        // Leaves scratch at the offset position after the call; e.g. x 5, y 64, z 5 with offset
        // (0,1,0) leaves it at (5,65,5).
        scratch.method_10103(x + this.ga$offsetX, y + this.ga$offsetY, z + this.ga$offsetZ);
        return this.field_35162.method_26184(level, scratch);
    }

    @Overwrite
    public boolean method_39017(class_5281 level, class_2338 pos) {
        // pos is never changed. The offset position lives in the shared thread-local, so it stays
        // valid only while method_26184 runs and no other user of that thread-local moves it.
        class_2338.class_2339 mutablePos = GAStatefulPredicateScratch.POS.get();
        mutablePos.method_10103(
                pos.method_10263() + this.ga$offsetX,
                pos.method_10264() + this.ga$offsetY,
                pos.method_10260() + this.ga$offsetZ
        );
        return this.field_35162.method_26184(level, mutablePos);
    }

}
