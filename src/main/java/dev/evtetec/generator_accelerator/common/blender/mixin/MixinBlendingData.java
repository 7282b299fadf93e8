/*
 * Replaces three iteration methods of class_6749 with loops that read precomputed offset tables
 * instead of calling the offset functions for each cell. A static hook fills the X and Z tables
 * once, from method_39343 and method_39352, for indices 0 to field_35518 - 1. Each overwritten
 * method walks the shadowed heights, densities or biome lists by cell index. It adds the table
 * offsets for that index to the caller's quart X and Z and hands present values to the consumer.
 * Empty entries are skipped.
 */
package dev.evtetec.generator_accelerator.common.blender.mixin;

import java.util.List;

import net.minecraft.class_1959;
import net.minecraft.class_5539;
import net.minecraft.class_5742;
import net.minecraft.class_6749;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6749.class)
public abstract class MixinBlendingData {

    @Shadow
    @Final
    private static int field_35518; // cell column count

    @Shadow
    @Final
    private double[] field_35692; // heights

    @Shadow
    @Final
    private List<List<class_6880<class_1959>>> field_36345; // biomes

    @Shadow
    @Final
    private double[][] field_35693; // densities

    @Shadow
    @Final
    private class_5539 field_35515; // height accessor

    @Shadow
    private int method_39576() { return 0; }
    @Shadow
    private int method_39581() { return 0; }

    @Shadow
    private static int method_39343(int i) { return 0; }
    @Shadow
    private static int method_39352(int i) { return 0; }

    /**
     * Indexed by cell number, so every array walked below must have no more entries than
     * field_35518, the length of both tables.
     */
    @Unique
    private static int[] bts$X_OFFSETS;

    @Unique
    private static int[] bts$Z_OFFSETS;


    /**
     * Runs at the tail of the target's static initializer, so the tables are filled once per class
     * load before any overwritten method reads them.
     */
    @Inject(method = "<clinit>()V", at = @At("TAIL"))
    private static void bts$staticInit(CallbackInfo ci) {
        bts$X_OFFSETS = new int[field_35518];
        bts$Z_OFFSETS = new int[field_35518];

        for (int i = 0; i < field_35518; i++) {
            bts$X_OFFSETS[i] = method_39343(i);
            bts$Z_OFFSETS[i] = method_39352(i);
        }
    }

    /**
     * @reason Fast iteration
     */
    @Overwrite
    public void method_39351(int quartX, int quartZ, class_6749.class_6751 consumer) {
        int[] xOff = bts$X_OFFSETS;
        int[] zOff = bts$Z_OFFSETS;
        double[] h = field_35692;
        int len = h.length;

        for (int k = 0; k < len; k++) {
            double d = h[k];
            // Double.MAX_VALUE marks a cell without a height, and such cells produce no callback.
            if (d != Double.MAX_VALUE) {
                consumer.consume(quartX + xOff[k], quartZ + zOff[k], d);
            }
        }
    }

    /**
     * @reason Fast iteration
     */
    @Overwrite
    public void method_39346(int quartX, int quartZ, int minCellY, int maxCellY, class_6749.class_6750 consumer) {
        int colMinY = this.method_39581();

        // Clamps the requested cell range to the stored column. For example, with colMinY -8,
        // minCellY -10, maxCellY 5 and method_39576 returning 48, this gives startY 0 and endY 13.
        // The consumer then sees Y from -8 to 4.
        int startY = Math.max(0, minCellY - colMinY);
        int endY = Math.min(this.method_39576(), maxCellY - colMinY);

        // An empty or inverted window yields no callbacks at all.
        if (startY >= endY) return;

        int[] xOff = bts$X_OFFSETS;
        int[] zOff = bts$Z_OFFSETS;
        double[][] dens = field_35693;
        int len = dens.length;

        for (int p = 0; p < len; p++) {
            double[] column = dens[p];
            // Null columns hold no density data and are skipped.
            if (column != null) {
                int realX = quartX + xOff[p];
                int realZ = quartZ + zOff[p];

                for (int s = startY; s < endY; s++) {
                    // The stored value is scaled by 0.1 before it is passed on, and the index is
                    // converted back to absolute cell Y.
                    consumer.consume(realX, s + colMinY, realZ, column[s] * 0.1);
                }
            }
        }
    }

    /**
     * @reason Fast iteration
     */
    @Overwrite
    public void method_40028(int quartX, int quartY, int quartZ, class_6749.class_6853 consumer) {
        int minQuartY = class_5742.method_33100(this.field_35515.method_31607());
        int maxQuartY = class_5742.method_33100(this.field_35515.method_31600());

        // Only quartY values in the half-open range from min to max are served; anything outside
        // emits nothing.
        if (quartY >= minQuartY && quartY < maxQuartY) {
            // Index into each column list, counted from the lower bound. For example, a min of -16
            // and a quartY of -10 read entry 6.
            int localY = quartY - minQuartY;

            int[] xOff = bts$X_OFFSETS;
            int[] zOff = bts$Z_OFFSETS;
            List<List<class_6880<class_1959>>> biomes = field_36345;
            int size = biomes.size();

            for (int m = 0; m < size; m++) {
                List<class_6880<class_1959>> column = biomes.get(m);
                if (column != null) {
                    class_6880<class_1959> holder = column.get(localY);
                    if (holder != null) {
                        consumer.consume(quartX + xOff[m], quartZ + zOff[m], holder);
                    }
                }
            }
        }
    }
}
