/*
 * Reads interpolator and filling values by an integer offset into implementer storage.
 */
package dev.evtetec.generator_accelerator.common.noise;

public interface NoiseChunk$InterpolatorSoA {

    public double bts$getInterpolatorValue(int offset);
    public double bts$getInterpolatorFillingValue(int offset);


}
