/*
 * Lets outside code overwrite the single value that the implementer stores.
 */
package dev.evtetec.generator_accelerator.api.patches;

public interface GA$SingleValuePaletteMutator<T> {
    void ga$setSingleValue(T value);
}
