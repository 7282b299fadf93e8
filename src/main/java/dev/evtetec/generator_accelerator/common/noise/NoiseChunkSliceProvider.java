/*
 * Wraps a class_6568 as a per-Y provider. For each Y index it rewrites the chunk's own position
 * fields and hands back the chunk itself as the context. Those fields are therefore shared state,
 * and each sample reads whichever index was set last.
 */
package dev.evtetec.generator_accelerator.common.noise;

import net.minecraft.class_6568;
import net.minecraft.class_6910;

public record NoiseChunkSliceProvider(class_6568 noiseChunk) implements class_6910.class_6911, DfcNoiseChunkSliceAccess
{
    @Override
    public int sliceSizeY() {
        return this.noiseChunk.field_34598 + 1;
    }

    public class_6910.class_6912 method_40477(int pY) {
        // For example, pY 2 with field_34600 -8 and field_36591 8 gives (2 - 8) * 8 = -48.
        this.noiseChunk.field_36572 = (pY + this.noiseChunk.field_34600) * this.noiseChunk.field_36591;
        this.noiseChunk.field_36577++;
        this.noiseChunk.field_36575 = 0;
        this.noiseChunk.field_36579 = pY;
        return this.noiseChunk;
    }

    @Override
    public void method_40478(double[] ds, class_6910 densityFunction) {
        // Fills ds[0] through ds[field_34598], one entry per sliceSizeY() index, so ds must be at
        // least that long.
        for (int i = 0; i < this.noiseChunk.field_34598 + 1; i++) {
            this.noiseChunk.field_36572 = (i + this.noiseChunk.field_34600) * this.noiseChunk.field_36591;
            this.noiseChunk.field_36577 += 1L;
            this.noiseChunk.field_36575 = 0;
            this.noiseChunk.field_36579 = i;
            ds[i] = densityFunction.method_40464(this.noiseChunk);
        }
    }
}
