package dev.evtetec.generator_accelerator.api.patches;

/**
 * Implemented on paletted containers. The result indexes the palette, e.g. 1 for stone in the
 * palette [air, stone].
 */
public interface GA$PalettedContainerExtern {
    /** The palette-local id stored at the position. */
    int ga$getRawData(int x, int y, int z);
}
