/*
 * Adds two hooks to class_3193. ga$resetProtoChunkFutures nulls every slot of the inherited
 * field_51872 array. The RETURN injection into method_39967 schedules a call to the chunk map's
 * ga$markForSuspensionCheck, run on the map's main-thread executor once field_51858 completes. The
 * map is reached by casting field_17210, so that object must implement
 * GAISuspendedHolderTrackingChunkMap.
 */
package dev.evtetec.generator_accelerator.common.chunks.mixin.compats.modernfix;

import dev.evtetec.generator_accelerator.common.chunks.compats.modernfix.GAIClearableChunkHolder;
import dev.evtetec.generator_accelerator.common.chunks.compats.modernfix.GAISuspendedHolderTrackingChunkMap;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.class_1923;
import net.minecraft.class_2791;
import net.minecraft.class_3193;
import net.minecraft.class_3194;
import net.minecraft.class_8563;
import net.minecraft.class_9761;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The holder side of the proto-chunk release: a loaded holder below FULL asks the chunk map to check it once it is
 * ready to save, and drops its generation futures when the map unloads it.
 */
@Mixin(class_3193.class)
public abstract class ModernFixChunkHolderReleaseProtoChunksMixin extends class_9761 implements GAIClearableChunkHolder {

    @Shadow @Final private class_3193.class_3897 field_17210;
    @Shadow private CompletableFuture<?> field_51858;

    @Shadow public abstract int method_14005();

    private ModernFixChunkHolderReleaseProtoChunksMixin(class_1923 pos) {
        super(pos);
    }

    @Override
    public void ga$resetProtoChunkFutures() {
        // Clears slot by slot, leaving the same array object in place for any other code that
        // holds it.
        AtomicReferenceArray<CompletableFuture<class_2791>> futures = this.field_51872;
        for (int i = 0; i < futures.length(); i++) {
            futures.set(i, null);
        }
    }

    @Inject(method = "method_39967", at = @At("RETURN"))
    private void ga$markWhenReadyToSave(CompletableFuture<?> dependency, CallbackInfo ci) {
        int level = this.method_14005();
        // Schedules only when method_51833 accepts the level and the method_51830 result fails
        // method_14014 against class_3194.field_44855.
        if (class_8563.method_51833(level) && !class_8563.method_51830(level).method_14014(class_3194.field_44855)) {
            GAISuspendedHolderTrackingChunkMap map = (GAISuspendedHolderTrackingChunkMap) this.field_17210;
            // field_51858 is read after the original method has run, so the callback waits on the
            // future as it stands at return. The check runs on the map's executor, not on the
            // thread that completes the future.
            this.field_51858.thenRunAsync(() -> map.ga$markForSuspensionCheck(this.field_51868), map.ga$getMainThreadExecutor());
        }
    }
}
