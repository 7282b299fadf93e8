/*
 * Reusable canyon skip predicate: setup stores a minimum Y and one width factor per height.
 * shouldSkip rejects points outside an ellipsoid whose horizontal term is scaled by the factor for
 * y.
 */
package dev.evtetec.generator_accelerator.common.carver;

import net.minecraft.class_2939;
import net.minecraft.class_5873;

public final class CanyonSkipChecker implements class_2939.class_5874 {
    private int minGenY;
    private float[] widthFactors;

    public void setup(int minGenY, float[] widthFactors) {
        this.minGenY = minGenY;
        this.widthFactors = widthFactors;
    }

    public int getMinGenY() {
        return this.minGenY;
    }

    public float[] getWidthFactors() {
        return this.widthFactors;
    }

    @Override
    public boolean shouldSkip(class_5873 carvingContext, double scaledX, double scaledY, double scaledZ, int y) {
        // y must lie above minGenY and within the array. For example, minGenY -64 and y -60 read
        // index 3.
        int widthIndex = y - this.minGenY - 1;
        // Points on the boundary, where the sum is exactly 1.0, count as skipped.
        return (scaledX * scaledX + scaledZ * scaledZ) * this.widthFactors[widthIndex] + (scaledY * scaledY) / 6.0 >= 1.0;
    }
}
