package dev.evtetec.generator_accelerator.api.patches;

/**
 * Implemented on chunk sections; callers cast a section to this interface to use it.
 */
public interface GA$LevelChunkSectionExtern {
    /** The fast id of the block state at the section-local position. */
    int ga$getBlockRaw(int x, int y, int z);
}
