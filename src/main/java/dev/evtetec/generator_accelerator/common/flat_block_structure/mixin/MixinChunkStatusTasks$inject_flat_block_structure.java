/*
 * Hooks three static chunk-generation methods of class_9310 at their head, so that each non-null
 * section of the chunk is converted through LevelChunkSection$FlatBlockArray before the target's
 * own body runs. Before method_57607, every section is unpacked for generation. Before
 * method_57613 and method_60556, every section is packed and frozen instead. None of the hooks
 * touches the callback info, so the targets still run and return their own futures.
 */
package dev.evtetec.generator_accelerator.common.flat_block_structure.mixin;

import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_9310;
import net.minecraft.class_9312;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9770;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9310.class)
public class MixinChunkStatusTasks$inject_flat_block_structure {

    /**
     * A HEAD injection runs before any of the target's code, so the target method already sees the
     * sections in unpacked form.
     */
    @Inject(method = "method_57607(Lnet/minecraft/class_9312;Lnet/minecraft/class_9770;Lnet/minecraft/class_9762;Lnet/minecraft/class_2791;)Ljava/util/concurrent/CompletableFuture;", at = @At("HEAD"))
    private static void bts$generateNoise(final class_9312 worldGenContext, final class_9770 chunkStep, class_9762<class_9761> staticCache2D, final class_2791 pChunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        class_2826[] sections = pChunk.method_12006();
        for (int i = 0; i < sections.length; ++i) {
            class_2826 section = sections[i];
            // Slots in the section array can be null; they are skipped rather than passed to get.
            if (section == null) continue;
            LevelChunkSection$FlatBlockArray.get(section).bts$unpackForGeneration();
        }
    }

    @Inject(method = "method_57613(Lnet/minecraft/class_9312;Lnet/minecraft/class_9770;Lnet/minecraft/class_9762;Lnet/minecraft/class_2791;)Ljava/util/concurrent/CompletableFuture;", at = @At("HEAD"))
    private static void bts$generateSpawn(class_9312 worldGenContext, class_9770 chunkStep, class_9762<class_9761> staticCache2D, class_2791 pChunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        class_2826[] sections = pChunk.method_12006();
        for (int i = 0; i < sections.length; ++i) {
            class_2826 section = sections[i];
            if (section == null) continue;
            // Packing happens before this method's body, so everything the target does afterwards
            // works on the packed, frozen sections.
            LevelChunkSection$FlatBlockArray.get(section).bts$packAndFreeze();
        }
    }

    @Inject(method = "method_60556(Lnet/minecraft/class_9312;Lnet/minecraft/class_9770;Lnet/minecraft/class_9762;Lnet/minecraft/class_2791;)Ljava/util/concurrent/CompletableFuture;", at = @At("HEAD"))
    private static void bts$full(class_9312 worldGenContext, class_9770 chunkStep, class_9762<class_9761> staticCache2D, class_2791 pChunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        class_2826[] sections = pChunk.method_12006();
        for (int i = 0; i < sections.length; ++i) {
            class_2826 section = sections[i];
            if (section == null) continue;
            // The same pack-and-freeze pass as the method_57613 hook, applied at the head of
            // method_60556.
            LevelChunkSection$FlatBlockArray.get(section).bts$packAndFreeze();
        }
    }
}
