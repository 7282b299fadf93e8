package dev.evtetec.generator_accelerator.common.worldgen.lifecycle;

/**
 * Aggregate outer lifecycle counters.
 */
public record GAOuterLifecycleSnapshot(
        long lightingHandoffs,
        long dirtyLightColumns,
        long serializationBatches,
        long serializedChunks,
        long promotionAllows,
        long promotionDefers,
        long promotionFallbacks
) {
}
