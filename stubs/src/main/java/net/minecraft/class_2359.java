// Stand-in for Minecraft's IdMap (yarn IndexedIterable): only what Generator Accelerator uses.
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
    int method_10206(T value);

    T method_10200(int id);

    int method_10204();
}
