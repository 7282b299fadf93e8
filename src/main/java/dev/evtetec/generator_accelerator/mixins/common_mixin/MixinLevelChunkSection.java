package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$LevelChunkSectionExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PalettedContainerExtern;
import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;

import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2841;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Adds optional flat-array block storage to chunk sections and exposes raw block ids.
 */
@Mixin(class_2826.class)
public abstract class MixinLevelChunkSection implements GA$LevelChunkSectionExtern,
        LevelChunkSection$FlatBlockArray {
    @Shadow @Final
    public class_2841<class_2680> field_12878;

    @Override
    public int ga$getBlockRaw(int pX, int pY, int pZ) {
        int[] rawBlockData = this.bts$getRawBlockData();
        if(rawBlockData == null) return ((GA$PalettedContainerExtern) this.field_12878).ga$getRawData(pX, pY, pZ);
        return rawBlockData[pX << 8 | pY << 4 | pZ];
    }
}
