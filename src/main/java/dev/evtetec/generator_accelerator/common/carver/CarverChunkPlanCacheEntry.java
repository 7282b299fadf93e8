/*
 * Immutable pairing of a seed with its CarverChunkPlan.
 */
package dev.evtetec.generator_accelerator.common.carver;

public record CarverChunkPlanCacheEntry(long seed, CarverChunkPlan plan) {
}
