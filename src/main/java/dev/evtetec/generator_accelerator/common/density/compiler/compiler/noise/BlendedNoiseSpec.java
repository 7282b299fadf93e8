package dev.evtetec.generator_accelerator.common.density.compiler.compiler.noise;

import net.minecraft.class_3756;

/**
 * Payload of an inlined blended noise: its scaling parameters and the improved-noise octave arrays.
 */
public record BlendedNoiseSpec(
        double xzMultiplier,
        double yMultiplier,
        double xzFactor,
        double yFactor,
        double smearScaleMultiplier,
        double maxValue,
        class_3756[] mainOctaves,
        class_3756[] minLimitOctaves,
        class_3756[] maxLimitOctaves) {

    /**
     * PAYLOAD_IMPROVED_NOISES is 8 + 2 × 16 = 40. The record does not check array lengths against
     * these counts.
     */
    public static final int MAIN_OCTAVES = 8;
    public static final int LIMIT_OCTAVES = 16;

    /**
     * Total improved-noise instances in the payload: main octaves plus both limit octave arrays.
     */
    public static final int PAYLOAD_IMPROVED_NOISES = MAIN_OCTAVES + 2 * LIMIT_OCTAVES;
}
