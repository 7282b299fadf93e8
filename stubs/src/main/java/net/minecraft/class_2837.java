// Stand-in for Minecraft's Palette (yarn Palette): only what Generator Accelerator and the containers use.
package net.minecraft;

import java.util.function.Predicate;

public interface class_2837<T> {
    int method_12291(T value);

    boolean method_19525(Predicate<T> predicate);

    T method_12288(int id);

    int method_12197();
}
