// Stand-in for Minecraft's NormalNoise (yarn DoublePerlinNoiseSampler): two octave noises, the second at a skewed
// scale, as vanilla builds them.
package net.minecraft;

import java.util.List;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;

public class class_5216 {
    private final double field_24175;
    private final class_3537 field_24176;
    private final class_3537 field_24177;

    public class_5216(class_5819 random, class_5487 parameters) {
        DoubleArrayList amplitudes = new DoubleArrayList(parameters.amplitudes());
        this.field_24176 = new class_3537(random, parameters.firstOctave(), amplitudes);
        this.field_24177 = new class_3537(random, parameters.firstOctave(), amplitudes);
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        for (int i = 0; i < amplitudes.size(); i++) {
            if (amplitudes.getDouble(i) != 0.0) {
                lowest = Math.min(lowest, i);
                highest = Math.max(highest, i);
            }
        }
        this.field_24175 = 0.16666666666666666 / (0.1 * (1.0 + 1.0 / (double) (highest - lowest + 1)));
    }

    public double method_27406(double x, double y, double z) {
        double skew = 1.0181268882175227;
        return (this.field_24176.method_15416(x, y, z) + this.field_24177.method_15416(x * skew, y * skew, z * skew)) * this.field_24175;
    }

    /** NoiseParameters: the first octave and the octaves' amplitudes (components named in plain words). */
    public record class_5487(int firstOctave, List<Double> amplitudes) {
    }
}
