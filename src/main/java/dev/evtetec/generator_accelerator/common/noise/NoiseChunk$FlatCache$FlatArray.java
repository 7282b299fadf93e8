/*
 * Get and set access to a flat double array, plus a copy back step.
 */
package dev.evtetec.generator_accelerator.common.noise;

public interface NoiseChunk$FlatCache$FlatArray {

    public double[] bts$getArray();
    public void bts$setArray(double[] array);

    public void bts$copyFlatArrayToVanillaValues();

}
