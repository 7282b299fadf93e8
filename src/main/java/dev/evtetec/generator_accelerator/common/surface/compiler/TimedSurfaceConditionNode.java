/*
 * Wraps another surface condition node so that each filter call is timed through SurfaceMetrics
 * under the given kind label. Requirements pass straight through, so adding the wrapper changes
 * neither the mask result nor the inputs the caller prepares.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler;

import dev.evtetec.generator_accelerator.common.surface.compiler.mask.Mask4096;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;

final class TimedSurfaceConditionNode implements SurfaceConditionNode {
    private final SurfaceConditionNode delegate;
    private final String kind;

    TimedSurfaceConditionNode(SurfaceConditionNode delegate, String kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void filter(Mask4096 activeMask, VectorChunkContext ctx, SurfaceScratch scratch) {
        long start = SurfaceMetrics.startTimer();
        try {
            delegate.filter(activeMask, ctx, scratch);
        } finally {
            SurfaceMetrics.recordConditionTime(kind, start);
        }
    }

    @Override
    public int requirements() {
        return delegate.requirements();
    }
}
