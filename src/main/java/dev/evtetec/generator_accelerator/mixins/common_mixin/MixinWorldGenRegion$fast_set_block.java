/*
 * Patches class_3233 so that block and fluid reads first consult the decoration workspace and
 * otherwise go through a one-entry chunk cache, while writes in method_30092 use the same cache
 * and are mirrored into the workspace. The three cache fields are shared by the redirected lookup
 * and both overwritten reads, so any of them may refill it. ga$canWriteWithoutLogging separately
 * checks whether a position lies within the chunk radius around method_33561 and, when field_28557
 * reports method_39461, inside its height bounds.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockStateExtension;
import dev.evtetec.generator_accelerator.common.features.pipeline.DecorationWorkspaceBridge;
import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_3233;
import net.minecraft.class_3610;
import net.minecraft.class_4076;
import net.minecraft.class_5281;
import net.minecraft.class_5539;
import net.minecraft.class_9770;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3233.class)
public abstract class MixinWorldGenRegion$fast_set_block implements class_5281, GAWorldGenRegionAccess {

    @Shadow @Final private class_9770 field_51876;

    @Shadow @Final private class_2791 field_28557;

    @Override
    @Shadow
    public abstract boolean method_37368(class_2338 blockPos);

    @Override
    @Shadow public abstract @NotNull class_2791 method_8392(int chunkX, int chunkZ);

    @Shadow
    public abstract class_1923 method_33561();

    /**
     * Starts as Integer.MIN_VALUE, which no shifted coordinate can equal, because x >> 4 always
     * lies between -2^27 and 2^27 - 1.
     */
    @Unique
    private int bts$lastChunkX = Integer.MIN_VALUE;

    @Unique
    private int bts$lastChunkZ = Integer.MIN_VALUE;

    /**
     * Stays null until the first lookup; the cache check also requires it to be non-null.
     */
    @Unique
    private class_2791 bts$lastChunk = null;

    @Redirect(method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_3233;method_22350(Lnet/minecraft/class_2338;)Lnet/minecraft/class_2791;"))
    public class_2791 ga$getChunkForSetBlock(class_3233 instance, class_2338 blockPos) {
        // Replaces the method_22350 call inside method_30092, so writes share the cache with
        // reads.
        return ga$getCachedChunk(blockPos);
    }

    /**
     * @reason Fast lookup
     */
    @Override
    @Overwrite
    public class_2680 method_8320(class_2338 blockPos) {
        // A non-null workspace state takes precedence; null means the workspace does not cover the
        // position, so the chunk is read.
        var workspaceState = DecorationWorkspaceBridge.readCurrentWorkspaceBlock(blockPos);
        if (workspaceState != null) return workspaceState;
        return ga$getCachedChunk(blockPos).method_8320(blockPos);
    }

    /**
     * @reason Fast lookup
     */
    @Override
    @Overwrite
    public class_3610 method_8316(class_2338 blockPos) {
        var workspaceState = DecorationWorkspaceBridge.readCurrentWorkspaceBlock(blockPos);
        // The fluid is derived from the workspace state, so block and fluid reads at one position
        // agree.
        if (workspaceState != null) return workspaceState.method_26227();
        return ga$getCachedChunk(blockPos).method_8316(blockPos);
    }

    @Redirect(method = "method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_2791;method_12010(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Z)Lnet/minecraft/class_2680;"))
    private class_2680 ga$setBlockStateAndMirrorWorkspace(class_2791 chunk, class_2338 pos, class_2680 state, boolean moved) {
        // The chunk is written first, and the mirror receives the state's fast id rather than the
        // state itself.
        class_2680 previous = chunk.method_12010(pos, state, moved);
        DecorationWorkspaceBridge.mirrorCurrentWorkspaceWrite(
                chunk,
                pos,
                GA$BlockStateExtension.get(state).bts$getFastId()
        );
        // Returns the chunk's prior state, not the workspace's.
        return previous;
    }

    // Reuses the last looked-up chunk when consecutive positions fall into the same chunk.
    @Unique
    private class_2791 ga$getCachedChunk(class_2338 blockPos) {
        // An arithmetic shift floors toward negative infinity, so x = -1 gives chunk -1 and x = 17
        // gives chunk 1.
        int chunkX = blockPos.method_10263() >> 4;
        int chunkZ = blockPos.method_10260() >> 4;

        // The cache is keyed only by coordinates and is never invalidated here.
        if (chunkX == bts$lastChunkX && chunkZ == bts$lastChunkZ && bts$lastChunk != null) {
            return bts$lastChunk;
        }

        class_2791 chunkAccess = method_8392(chunkX, chunkZ);
        bts$lastChunkX = chunkX;
        bts$lastChunkZ = chunkZ;
        bts$lastChunk = chunkAccess;
        return chunkAccess;
    }


    @Override
    public boolean ga$canWriteWithoutLogging(class_2338 pos) {
        int chunkX = class_4076.method_18675(pos.method_10263());
        int chunkZ = class_4076.method_18675(pos.method_10260());
        class_1923 centerPos = this.method_33561();
        // The radius is clamped at zero. With center (10, 5) and radius 1, chunk X 9 to 11 and
        // chunk Z 4 to 6 pass, but chunk (12, 5) fails.
        int radius = Math.max(0, this.field_51876.comp_2806());
        if (Math.abs(centerPos.field_9181 - chunkX) > radius || Math.abs(centerPos.field_9180 - chunkZ) > radius) {
            return false;
        }
        // When method_39461 is false, any y inside the radius is accepted.
        if (!this.field_28557.method_39461()) {
            return true;
        }
        class_5539 height = this.field_28557.method_39460();
        // The range is half-open: the method_31607 value is included and the method_31600 value is
        // excluded.
        return pos.method_10264() >= height.method_31607() && pos.method_10264() < height.method_31600();
    }
}
