/*
 * Gives each instance of class_6568.class_6951 a one-dimensional array alongside its
 * two-dimensional field_36613, and copies the flat array back into it on request. The flat array
 * comes in from outside through bts$setArray and stays null until then, so
 * bts$copyFlatArrayToVanillaValues must run only after it is set.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin;

import dev.evtetec.generator_accelerator.common.noise.NoiseChunk$FlatCache$FlatArray;

import net.minecraft.class_6568;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_6568.class_6951.class)
public class MixinNoiseChunk$FlatCache implements NoiseChunk$FlatCache$FlatArray {

    @Shadow
    @Final
    double[][] field_36613;

    @Unique
    private double[] bts$array;

    @Override
    public double[] bts$getArray() {
        return this.bts$array;
    }

    @Override
    public void bts$setArray(double[] array) {
        this.bts$array = array;
    }

    @Override
    public void bts$copyFlatArrayToVanillaValues() {
        // field_36613 is taken as square: side rows, each side values long, so the flat array must
        // hold at least side * side values.
        int side = this.field_36613.length;
        for (int i = 0; i < side; i++) {
            // The flat array is row-major: with side 5, row 2 takes flat indices 10 to 14.
            System.arraycopy(this.bts$array, i * side, this.field_36613[i], 0, side);
        }
    }
}
