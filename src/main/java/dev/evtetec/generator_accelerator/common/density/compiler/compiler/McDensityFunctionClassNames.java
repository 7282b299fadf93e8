/*
 * Holds one nested class name in binary form, with a dollar sign before the inner class.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler;

/**
 * Names of DensityFunctions inner classes.
 */
public final class McDensityFunctionClassNames {

    private McDensityFunctionClassNames() {}

    public static final String DENSITY_FUNCTIONS_END_ISLAND =
            "net.minecraft.class_6916$class_6924";
}
