// Stand-in for Minecraft's NormalNoise (yarn DoublePerlinNoiseSampler): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_5216 {
    /** NoiseParameters: the first octave and the octaves' amplitudes (components named in plain words). */
    public record class_5487(int firstOctave, List<Double> amplitudes) {
    }
}
