package dev.evtetec.generator_accelerator.common.surface.compiler;

/** Working arrays of the surface condition nodes. */
final class SurfaceScratch {
    final long[] activeColumns = new long[4];
}
