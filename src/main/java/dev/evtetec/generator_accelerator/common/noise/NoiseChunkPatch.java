/*
 * Supplies inverse cell width and height as doubles from implementers.
 */
package dev.evtetec.generator_accelerator.common.noise;

public interface NoiseChunkPatch {
    double bts$getInverseCellWidth();
    double bts$getInverseCellHeight();
}
