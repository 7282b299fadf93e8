/*
 * Maps each of the five marker kinds to the class_6916 factory that builds it.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler;

import net.minecraft.class_6910;
import net.minecraft.class_6916;

/**
 * Rebuilds a marker DensityFunction, replacing the wrapped function.
 */
public final class MarkerRewriter {

    private MarkerRewriter() {}

    public static class_6910 rebuild(class_6916.class_6927.class_6928 type, class_6910 wrapped) {
        // The switch covers every constant and has no default, so a constant it does not list
        // throws at runtime.
        return switch (type) {
            case field_36564 -> class_6916.method_40504(wrapped);
            case field_36562 -> class_6916.method_40483(wrapped);
            case field_36563 -> class_6916.method_40499(wrapped);
            case field_36565 -> class_6916.method_40507(wrapped);
            case field_36566 -> class_6916.method_40510(wrapped);
        };
    }
}
