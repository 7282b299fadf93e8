/*
 * Overwrites the two static factories of class_6748 so that both return objects built by
 * NewBlender: the one taking a region passes it through, and the one with no arguments calls
 * NewBlender.emptyNew.
 */
package dev.evtetec.generator_accelerator.common.blender.mixin;

import dev.evtetec.generator_accelerator.common.blender.NewBlender;

import net.minecraft.class_3233;
import net.minecraft.class_6748;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(class_6748.class)
public class MixinBlender$redirect_to_new_blender
{

    /**
     * @reason Return new optimized Blender
     */
    @Overwrite
    public static class_6748 method_39342(@Nullable class_3233 worldGenRegion) {
        // The region may be null, as the annotation allows, and it is handed on unchanged.
        return NewBlender.ofNew(worldGenRegion);
    }

    /**
     * @reason Return new optimized Blender
     */
    @Overwrite
    public static class_6748 method_39336() {
        return NewBlender.emptyNew();
    }

}
