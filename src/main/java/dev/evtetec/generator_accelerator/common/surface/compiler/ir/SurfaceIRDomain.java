/*
 * Declares five surface IR domain constants; no behavior is attached here.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler.ir;

public enum SurfaceIRDomain {
    COLUMN,
    INTERVAL,
    VOXEL,
    FALLBACK,
    MIXED
}
