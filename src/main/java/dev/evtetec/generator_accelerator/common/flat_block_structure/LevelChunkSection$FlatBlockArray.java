package dev.evtetec.generator_accelerator.common.flat_block_structure;

import net.minecraft.class_2826;
import org.jetbrains.annotations.Nullable;

/**
 * A chunk section that, while its chunk generates, also keeps its blocks as a flat array of fast block-state ids,
 * indexed {@code y << 8 | z << 4 | x}.
 */
public interface LevelChunkSection$FlatBlockArray {
    static LevelChunkSection$FlatBlockArray get(class_2826 section) {
        return (LevelChunkSection$FlatBlockArray) section;
    }

    static int @Nullable [] rawData(class_2826 section) {
        return get(section).bts$getRawBlockData();
    }

    /** The flat array, or null while the section is packed. */
    int @Nullable [] bts$getRawBlockData();

    /** Fills the flat array from the section's blocks; every later write to the section keeps it in step. */
    void bts$unpackForGeneration();

    /** Drops the flat array; the section's palette container holds every block. */
    void bts$packAndFreeze();

    /** False only when no light-emitting block state can be in the section. */
    boolean bts$maybeHasLightEmission();
}
