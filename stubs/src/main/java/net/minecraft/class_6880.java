// Stand-in for Minecraft's Holder (yarn RegistryEntry): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** matchesKey: a direct holder has no key. */
    default boolean method_40225(class_5321<T> key) {
        return false;
    }

    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }
}
