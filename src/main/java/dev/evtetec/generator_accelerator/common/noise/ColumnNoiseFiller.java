package dev.evtetec.generator_accelerator.common.noise;

/**
 * Fills a column of noise values at once: {@code values[i]} is the noise at
 * {@code (x * xScale, (yStart + i * yStep) * yScale, z * zScale)}.
 */
public interface ColumnNoiseFiller {

    void fillColumn(double[] values, int x, int z, int yStart, int yCount, double xScale, double yScale, double zScale, int yStep);

}
