/*
 * Returns the stored palette index at a block coordinate. field_34561 turns x, y and z into a
 * linear index, and the storage from field_34560's comp_118 returns the value kept there, without
 * mapping it through the palette to a state.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$PalettedContainerExtern;

import net.minecraft.class_2841;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes the raw palette payload encoded inside palette containers.
 */
@Mixin(class_2841.class)
public class MixinPalettedContainer<T> implements GA$PalettedContainerExtern {
    @Shadow
    @Final
    public class_2841.class_6563 field_34561;

    @Shadow
    public volatile class_2841.class_6561<T> field_34560;

    @Override
    public int ga$getRawData(int pX, int pY, int pZ) {
        // The volatile field_34560 is read once here, so the storage comes from a single snapshot
        // of the field.
        return field_34560.comp_118()
                .method_15211(field_34561.method_38313(pX, pY, pZ));
    }
}
