/*
 * Replaces a step in the noise chunk's construction: the first constructor read of `field_36589`
 * is redirected to run `bts$optimizeValues`, which samples the `class_6748` blender once per grid
 * point. The two sampled values are written into flat `double` arrays and handed to the two cache
 * objects `field_36585` and `field_36586` through the `NoiseChunk$FlatCache$FlatArray` interface.
 * The redirected read itself yields -1.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin;

import dev.evtetec.generator_accelerator.common.noise.NoiseChunk$FlatCache$FlatArray;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_6910;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_6568.class)
public class MixinNoiseChunk$OptimizeFlatArray {

    @Shadow
    @Final
    private int field_36589;
    @Shadow
    @Final
    private int field_34603;
    @Shadow
    @Final
    private int field_34604;
    @Shadow
    @Final
    private class_6748 field_35487;
    @Shadow
    @Final
    private class_6568.class_6951 field_36585;
    @Shadow
    @Final
    private class_6568.class_6951 field_36586;
    @Shadow @Final @Mutable
    private Map<class_6910, class_6910> field_36582 = new Object2ObjectOpenHashMap<>();

    /**
     * Only ordinal 0 is matched, so the fill runs once per construction. The start quarts, the
     * blender and both caches must already be assigned by that point.
     */
    @Redirect(
            method = "<init>(ILnet/minecraft/class_7138;IILnet/minecraft/class_5309;Lnet/minecraft/class_6916$class_7050;Lnet/minecraft/class_5284;Lnet/minecraft/class_6350$class_6565;Lnet/minecraft/class_6748;)V",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/class_6568;field_36589:I",
                    opcode = Opcodes.GETFIELD,
                    ordinal = 0
            )
    )
    public int bts$init(class_6568 noiseChunk, int value) {
        // Fill the blend caches here; -1 replaces the first read of the horizontal biome end in the constructor
        bts$optimizeValues(noiseChunk);
        return -1;
    }

    @Unique
    private void bts$optimizeValues(class_6568 noiseChunk) {
        int sizeXZ = this.field_36589;
        class_6748 blender = this.field_35487;

        // The loops include `sizeXZ`, so each axis has one extra point. For example, `sizeXZ` 4
        // gives a 5×5 grid of 25 entries.
        int size = sizeXZ + 1;
        double[] flatAlpha = new double[size * size];
        double[] flatOffset = new double[size * size];

        int startQuartX = this.field_34603;
        int startQuartZ = this.field_34604;

        for (int x = 0; x <= sizeXZ; x++) {
            int quartX = startQuartX + x;
            // Shifting left by 2 multiplies by 4, converting a quart coordinate to a block
            // coordinate. For example, quart 3 becomes block 12.
            int blockX = quartX << 2;
            int rowOffset = x * size;

            for (int z = 0; z <= sizeXZ; z++) {
                int quartZ = startQuartZ + z;
                int blockZ = quartZ << 2;

                class_6748.class_6956 blendingOutput = blender.method_39340(blockX, blockZ);

                // Entries are stored in row-major order by x. With size 5, x=2 and z=3 give index
                // 13.
                int index = rowOffset + z;
                flatAlpha[index] = blendingOutput.comp_435();
                flatOffset[index] = blendingOutput.comp_436();
            }
        }

        // These casts throw `ClassCastException` unless both cache objects implement
        // `NoiseChunk$FlatCache$FlatArray`.
        NoiseChunk$FlatCache$FlatArray alphaAccess = (NoiseChunk$FlatCache$FlatArray) this.field_36585;
        NoiseChunk$FlatCache$FlatArray offsetAccess = (NoiseChunk$FlatCache$FlatArray) this.field_36586;

        // The arrays are set before the copy calls below, because those calls read from them.
        alphaAccess.bts$setArray(flatAlpha);
        offsetAccess.bts$setArray(flatOffset);

        // Update vanilla fallback values
        alphaAccess.bts$copyFlatArrayToVanillaValues();
        offsetAccess.bts$copyFlatArrayToVanillaValues();
    }

}
