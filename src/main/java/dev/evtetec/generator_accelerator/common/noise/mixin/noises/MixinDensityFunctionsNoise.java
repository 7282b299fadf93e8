/*
 * Overwrites method_40470 of class_6916.class_6931 so that, for a NoiseChunkSliceProvider context
 * with a non-null comp_387 sampler, one ColumnNoiseFiller.fillColumn call writes the whole ds
 * column. Every other case falls back to ctx.method_40478 with this function.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin.noises;

import dev.evtetec.generator_accelerator.common.noise.ColumnNoiseFiller;
import dev.evtetec.generator_accelerator.common.noise.NoiseChunkSliceProvider;

import net.minecraft.class_5216;
import net.minecraft.class_6910;
import net.minecraft.class_6916;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6916.class_6931.class)
public class MixinDensityFunctionsNoise {

    @Shadow @Final private class_6910.class_7270 comp_387;

    @Shadow @Final private double comp_389;

    @Shadow @Final private double comp_388;

    /**
     * Fills the whole column through ColumnNoiseFiller.fillColumn when a sampler is present.
     */
    @Overwrite
    public void method_40470(double[] ds, class_6910.class_6911 ctx) {
        if (ctx instanceof NoiseChunkSliceProvider sliceProvider) {
            final int x = sliceProvider.noiseChunk().comp_371();
            final int z = sliceProvider.noiseChunk().comp_373();
            final class_5216 generatorSampler = comp_387.comp_663();
            if (generatorSampler != null) {
                // This matches the height NoiseChunkSliceProvider computes for index 0, and
                // fillColumn steps by field_36591, so ds[i] lines up with index i. For example, -8
                // and 8 give -64.
                int startY = sliceProvider.noiseChunk().field_34600 * sliceProvider.noiseChunk().field_36591;
                ((ColumnNoiseFiller) generatorSampler).fillColumn(
                        ds,
                        x, z,
                        startY,
                        ds.length,
                        comp_388, comp_389, comp_388,
                        sliceProvider.noiseChunk().field_36591
                );
                return;
            }
        }


        ctx.method_40478(ds, (class_6916.class_6931)((Object) this));
    }
}
