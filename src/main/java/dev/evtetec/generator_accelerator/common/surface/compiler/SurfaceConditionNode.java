package dev.evtetec.generator_accelerator.common.surface.compiler;

import dev.evtetec.generator_accelerator.common.surface.compiler.mask.Mask4096;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;

/** A surface condition over a section: clears the mask bits where the condition is false. */
interface SurfaceConditionNode {
    void filter(Mask4096 activeMask, VectorChunkContext ctx, SurfaceScratch scratch);

    /** The context data the node reads: 2 stone depth, 8 surface depth, 128 random. */
    int requirements();
}
