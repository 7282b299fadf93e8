/*
 * Single-method interface declaring a no-argument, no-result hook for implementers to define.
 */
package dev.evtetec.generator_accelerator.common.features;

public interface ChunkAccess$primeFeatureHeightmapsUnsynchronized {

    void ga$primeFeatureHeightmapsIfMissing();
}
