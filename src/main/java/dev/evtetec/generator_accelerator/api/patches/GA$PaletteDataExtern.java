/*
 * Receives a replacement value array from a palette, as GA$PaletteExtern describes.
 */
package dev.evtetec.generator_accelerator.api.patches;

public interface GA$PaletteDataExtern<T> {
    void bts$setPalette(T[] palette);
}
