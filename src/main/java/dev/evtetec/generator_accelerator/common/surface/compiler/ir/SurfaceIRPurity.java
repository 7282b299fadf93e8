/*
 * Declares three surface IR purity constants with no attached behavior.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler.ir;

public enum SurfaceIRPurity {
    PURE,
    DETERMINISTIC_RANDOM,
    FALLBACK
}
