/*
 * Hooks for two slice arrays, an SoA index and slice copying; MixinNoiseInterpolator supports only
 * the index pair and throws for the rest.
 */
package dev.evtetec.generator_accelerator.common.noise;

public interface NoiseChunk$NoiseInterpolatorPatch {

    public double[] bts$getSlice0();
    public double[] bts$getSlice1();

    public void bts$setSoAIndex(int index);
    public int bts$getSoAIndex();
    public void bts$copyData(double[] newArray, boolean pIsSlice0, int offset, int size);

}
