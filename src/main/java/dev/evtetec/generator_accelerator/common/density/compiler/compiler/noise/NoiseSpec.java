package dev.evtetec.generator_accelerator.common.density.compiler.compiler.noise;

import net.minecraft.class_3756;

/**
 * Immutable snapshot of a noise's sampling parameters: a value factor and two perlin halves.
 */
public record NoiseSpec(double valueFactor, NoiseSpec.PerlinSpec first, NoiseSpec.PerlinSpec second) {

    public static final double INPUT_FACTOR = 1.0181268882175227;

    /**
     * @param activeOctaves   the octaves that are sampled.
     * @param inputFactors    input factor per active octave.
     * @param ampValueFactors amplitude/value factor per active octave.
     * @param inputCoordScale scale applied to the input coordinates.
     */
    public record PerlinSpec(class_3756[] activeOctaves, double[] inputFactors, double[] ampValueFactors,
                             double inputCoordScale) {
        /**
         * Emptiness looks only at activeOctaves. Nothing here ties the lengths of the two factor
         * arrays to it.
         */
        public boolean isEmpty() {
            return activeOctaves.length == 0;
        }
    }

    /**
     * Total number of active octaves across both perlin halves.
     */
    public int totalActiveOctaves() {
        // Only octave counts are summed. For example, halves with 3 and 0 active octaves give 3,
        // and two empty halves give 0.
        return first.activeOctaves.length + second.activeOctaves.length;
    }
}
