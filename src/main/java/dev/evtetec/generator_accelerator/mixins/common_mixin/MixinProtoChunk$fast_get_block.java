/*
 * Stores the proto chunk's height bounds and minimum section once its constructor finishes. It
 * then redirects the height checks and section-index calls inside method_8320, method_8316 and
 * method_12039 to arithmetic on those stored ints, instead of calling method_31601, method_31602
 * or method_31606. Because the values are captured at construction, any later change in what
 * method_31600, method_31607 or method_32891 return is not seen by these redirects.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_5539;
import net.minecraft.class_6749;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Speeds up proto-chunk block, fluid and height lookups by caching chunk bounds.
 */
@Mixin(class_2839.class)
public abstract class MixinProtoChunk$fast_get_block extends class_2791 {

    /**
     * Present only so the abstract mixin can extend class_2791; nothing in this code calls it.
     */
    private MixinProtoChunk$fast_get_block(class_1923 pChunkPos, class_2843 pUpgradeData, class_5539 pLevelHeightAccessor, class_2378<class_1959> pBiomeRegistry, long pInhabitedTime, @Nullable class_2826[] pSections, @Nullable class_6749 pBlendingData) {
        super(pChunkPos, pUpgradeData, pLevelHeightAccessor, pBiomeRegistry, pInhabitedTime, pSections, pBlendingData);
    }

    @Unique private int bts$minY, bts$maxY;
    @Unique private int bts$minSection;

    @Inject(
            method = "<init>(Lnet/minecraft/class_1923;Lnet/minecraft/class_2843;[Lnet/minecraft/class_2826;Lnet/minecraft/class_4296;Lnet/minecraft/class_4296;Lnet/minecraft/class_5539;Lnet/minecraft/class_2378;Lnet/minecraft/class_6749;)V",
            at = @At("TAIL")
    )
    public void bts$init(CallbackInfo ci) {
        // Read at TAIL, after the constructor body has run, so the calls see the chunk's height
        // setup.
        this.bts$maxY = this.method_31600();
        this.bts$minY = this.method_31607();
        this.bts$minSection = this.method_32891();
    }

    @Redirect(
            method = {
                    "method_8320(Lnet/minecraft/class_2338;)Lnet/minecraft/class_2680;",
                    "method_8316(Lnet/minecraft/class_2338;)Lnet/minecraft/class_3610;"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2839;method_31601(I)Z")
    )
    public boolean bts$redirect$isOutsideBuildHeight(class_2839 instance, int y) {
        // The range is half-open: y equal to bts$maxY counts as outside, while bts$minY counts as
        // inside. With bounds -64 and 320, both 320 and -65 are rejected.
        return y < this.bts$minY || y >= this.bts$maxY;
    }

    @Redirect(
            method = {
                    "method_8320(Lnet/minecraft/class_2338;)Lnet/minecraft/class_2680;",
                    "method_8316(Lnet/minecraft/class_2338;)Lnet/minecraft/class_3610;"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2839;method_31602(I)I")
    )
    public int bts$redirect$getSectionIndex(class_2839 instance, int y) {
        // The arithmetic shift floors negative values, so y -1 gives section -1. With
        // bts$minSection -4, that is index 3.
        return (y >> 4) - this.bts$minSection;
    }

    @Redirect(
            method = "method_12039(Lnet/minecraft/class_2338;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2839;method_31606(Lnet/minecraft/class_2338;)Z")
    )
    public boolean bts$redirect$isOutsideBuildHeight(class_2839 instance, class_2338 blockPos) {
        // Applies the same half-open check as the int overload to the position's y.
        int y = blockPos.method_10264();
        return y < this.bts$minY || y >= this.bts$maxY;
    }

}
