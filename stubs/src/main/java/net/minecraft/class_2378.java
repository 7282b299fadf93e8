// Stand-in for Minecraft's Registry (yarn Registry): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    Optional<class_5321<T>> method_29113(T value);

    T method_31140(class_5321<T> key);
}
