/*
 * Single-method interface mapping a class_2902.class_2903 key to a class_2902; implementers define
 * the behaviour.
 */
package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_2902;

public interface ChunkAccess$getOrCreateHeightmapUnsynchronized {

    class_2902 bts$getOrCreateHeightmapUnsynchronized(class_2902.class_2903 type);
}
