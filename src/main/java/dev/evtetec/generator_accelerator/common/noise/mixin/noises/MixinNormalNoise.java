/*
 * Implements ColumnNoiseFiller for class_5216 by calling its method_27406 once per y sample.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin.noises;

import dev.evtetec.generator_accelerator.common.noise.ColumnNoiseFiller;

import net.minecraft.class_5216;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_5216.class)
public abstract class MixinNormalNoise implements ColumnNoiseFiller {

    @Shadow
    public abstract double method_27406(double x, double y, double z);

    @Override
    public void fillColumn(double[] values, int x, int z, int yStart, int yCount, double xScale, double yScale, double zScale, int yStep) {
        // x and z do not change along the column, so they are scaled once, outside the loop.
        double scaledX = x * xScale;
        double scaledZ = z * zScale;
        for (int i = 0; i < yCount; i++) {
            // With yStart 0, yStep 8 and yScale 0.5, sample 3 is taken at y (0 + 24) * 0.5 = 12;
            // values must hold at least yCount entries.
            values[i] = this.method_27406(scaledX, (yStart + i * yStep) * yScale, scaledZ);
        }
    }
}
