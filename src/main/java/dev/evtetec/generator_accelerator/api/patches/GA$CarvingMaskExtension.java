package dev.evtetec.generator_accelerator.api.patches;

import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_1923;

public interface GA$CarvingMaskExtension {
    /** Adds the mask's carved positions in the chunk, in ascending index order. */
    void bts$addPositionsRaw(class_1923 chunkPos, LongScratchBuffer out);
}
