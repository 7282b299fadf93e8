/*
 * Patches class_6568.class_5917 so its two corner grids are indexed [row][Y], its eight corners
 * load from that layout, and the grids swap by reference. Sampling hands foreign contexts to
 * comp_469 and rejects calls while field_36592 is false. It reads the chunk's SoA storage when an
 * index is set, and otherwise returns field_34624 or interpolates the corners. For that reason
 * method_34289 must run for the current cell before interpolated sampling.
 */
package dev.evtetec.generator_accelerator.common.noise.mixin;

import dev.evtetec.generator_accelerator.common.noise.NoiseChunk$InterpolatorSoA;
import dev.evtetec.generator_accelerator.common.noise.NoiseChunk$NoiseInterpolatorPatch;

import net.minecraft.class_6568;
import net.minecraft.class_6910;
import net.minecraft.class_6916;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_6568.class_5917.class)
public abstract class MixinNoiseInterpolator implements class_6916.class_7052, class_6568.class_6952, NoiseChunk$NoiseInterpolatorPatch {

    @Shadow @Final class_6568 field_34622;

    @Shadow double[][] field_29227;

    @Shadow double[][] field_29228;

    @Shadow private double field_29233;

    @Shadow private double field_29234;

    @Shadow private double field_29235;

    @Shadow private double field_29236;

    @Shadow private double field_29237;

    @Shadow private double field_29238;

    @Shadow private double field_29239;

    @Shadow private double field_29240;

    @Shadow private double field_34624;



    /**
     * A value of -1 means no SoA slot has been assigned.
     */
    @Unique private int bts$soaIndex = -1;

    @Redirect(method = "<init>(Lnet/minecraft/class_6568;Lnet/minecraft/class_6910;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6568$class_5917;method_34293(II)[[D"))
    private double[][] bts$allocate(final class_6568.class_5917 instance, final int cellCountY, final int cellCountXZ) {
        // The allocation puts the horizontal index first to match the [pZ][pY] reads below. For
        // example, cellCountY 48 and cellCountXZ 4 give 5 rows of 49.
        return new double[cellCountXZ + 1][cellCountY + 1];
    }

    @Overwrite
    public void method_34289(final int pY, final int pZ) {
        // Reads both grids at rows pZ and pZ+1 and heights pY and pY+1. Each index needs a +1
        // neighbour, so it must stay below its array length minus one.
        this.field_29233 = this.field_29227[pZ][pY];
        this.field_29234 = this.field_29227[pZ + 1][pY];
        this.field_29235 = this.field_29228[pZ][pY];
        this.field_29236 = this.field_29228[pZ + 1][pY];
        this.field_29237 = this.field_29227[pZ][pY + 1];
        this.field_29238 = this.field_29227[pZ + 1][pY + 1];
        this.field_29239 = this.field_29228[pZ][pY + 1];
        this.field_29240 = this.field_29228[pZ + 1][pY + 1];
    }

    @Overwrite
    public final void method_34291() {
        // Exchanges the two array references without copying any elements, so both arrays keep
        // being reused.
        final double[][] tmp = this.field_29227;
        this.field_29227 = this.field_29228;
        this.field_29228 = tmp;
    }

    @Overwrite
    @Override
    public double method_40464(class_6910.class_6912 ctx) {
        // Any context other than the owning chunk skips interpolation entirely.
        if (ctx != this.field_34622) {
            return this.comp_469().method_40464(ctx);
        }

        final class_6568 chunk = this.field_34622;
        if (!chunk.field_36592) {
            throw new IllegalStateException("Trying to sample interpolator outside the interpolation loop");
        }

        final int soaIndex = bts$soaIndex;
        // A non-negative index routes to the chunk's NoiseChunk$InterpolatorSoA storage, with
        // field_36593 choosing the filling value. The default -1, or a chunk without that
        // interface, falls through.
        if (soaIndex >= 0 && chunk instanceof final NoiseChunk$InterpolatorSoA soa) {
            if (chunk.field_36593) {
                return soa.bts$getInterpolatorFillingValue(soaIndex);
            }
            return soa.bts$getInterpolatorValue(soaIndex);
        }

        // When field_36593 is false, the cached field_34624 is returned unchanged.
        if (!chunk.field_36593) {
            return this.field_34624;
        }

        // These are fractions within the cell; for example, an offset of 3 with field_36590 4
        // gives 0.75.
        final double deltaX = (double) chunk.field_36574 / (double) chunk.field_36590;
        final double deltaY = (double) chunk.field_36575 / (double) chunk.field_36591;
        final double deltaZ = (double) chunk.field_36576 / (double) chunk.field_36590;

        // Trilinear interpolation: Y first, then X, then Z
        double lerpY00, lerpY10, lerpX0, lerpY01, lerpY11, lerpX1;
        // Each pairs a corner at pY with its pY+1 partner in the same grid and row; for example, 1
        // and 5 at deltaY 0.5 give 3.
        lerpY00 = field_29233 + deltaY * (field_29237 - field_29233);
        lerpY10 = field_29235 + deltaY * (field_29239 - field_29235);
        lerpY01 = field_29234 + deltaY * (field_29238 - field_29234);
        lerpY11 = field_29236 + deltaY * (field_29240 - field_29236);
        // Blends field_29227 and field_29228 results; for example, 2 and 6 at deltaX 0.25 give 3.
        lerpX0 = lerpY00 + deltaX * (-lerpY00 + lerpY10);
        lerpX1 = lerpY01 + deltaX * (-lerpY01 + lerpY11);
        return lerpX0 + deltaZ * (-lerpX0 + lerpX1);
    }

    //region BTS
    @Override
    public double[] bts$getSlice0() {
        // This method should not be called, if called something is wrong
        throw new UnsupportedOperationException();
    }

    @Override
    public double[] bts$getSlice1() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bts$setSoAIndex(int index) {
        // Any negative index keeps sampling on the local corner path.
        this.bts$soaIndex = index;
    }

    @Override
    public int bts$getSoAIndex() {
        return this.bts$soaIndex;
    }

    @Override
    public void bts$copyData(double[] newArray, boolean pIsSlice0, int offset, int size) {
        // This method should not be called, if called something is wrong
        throw new UnsupportedOperationException();
    }


    //endregion

}
