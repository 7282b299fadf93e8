package dev.evtetec.generator_accelerator.api.patches;

public interface GA$PaletteExtern<T> {
    /**
     * The palette's own value array, indexed by palette id; {@code container} is told of the new array when it grows.
     * Null for a palette that keeps no array.
     */
    default T[] bts$getRawPalette(GA$PaletteDataExtern<T> container) {
        return null;
    }
}
