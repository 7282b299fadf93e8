/*
 * Reusable cave skip predicate: setup stores a floor level. shouldSkip rejects points at or below
 * it, or outside the unit sphere.
 */
package dev.evtetec.generator_accelerator.common.carver;

import net.minecraft.class_2939;
import net.minecraft.class_5873;

public final class CaveSkipChecker implements class_2939.class_5874 {
    private double floorLevel;

    public void setup(double floorLevel) {
        this.floorLevel = floorLevel;
    }

    public double getFloorLevel() {
        return this.floorLevel;
    }

    @Override
    public boolean shouldSkip(class_5873 carvingContext, double scaledX, double scaledY, double scaledZ, int y) {
        // For example, (0.6, 0, 0.8) gives exactly 1.0 and is skipped.
        return scaledY <= this.floorLevel || scaledX * scaledX + scaledY * scaledY + scaledZ * scaledZ >= 1.0;
    }
}
