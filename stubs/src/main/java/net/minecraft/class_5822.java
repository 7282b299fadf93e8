// Stand-in for Minecraft's BlendedNoise (yarn InterpolatedNoiseSampler): its octave noises and scales, for the
// mod's accessors; sampling it is not rebuilt.
package net.minecraft;

public class class_5822 {
    private final class_3537 field_28774;
    private final class_3537 field_28775;
    private final class_3537 field_28776;
    private final double field_38271;
    private final double field_38272;
    private final double field_38273;
    private final double field_38274;
    private final double field_38275;
    private final double field_36630;

    /**
     * Stores each value as given, while vanilla takes xz and y scales and derives the multipliers
     * and maximum itself.
     */
    public class_5822(class_3537 minLimitNoise, class_3537 maxLimitNoise, class_3537 mainNoise, double xzMultiplier, double yMultiplier,
                      double xzFactor, double yFactor, double smearScaleMultiplier, double maxValue) {
        this.field_28774 = minLimitNoise;
        this.field_28775 = maxLimitNoise;
        this.field_28776 = mainNoise;
        this.field_38271 = xzMultiplier;
        this.field_38272 = yMultiplier;
        this.field_38273 = xzFactor;
        this.field_38274 = yFactor;
        this.field_38275 = smearScaleMultiplier;
        this.field_36630 = maxValue;
    }
}
