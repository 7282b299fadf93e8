// Stand-in for Minecraft's DefaultedRegistry (yarn DefaultedRegistry): only what Generator Accelerator uses.
package net.minecraft;

public interface class_7922<T> {
    /** get: the entry with the id, else the registry's default. */
    T method_10223(class_2960 id);
}
