// Stand-in for Minecraft's PerlinNoise (yarn OctavePerlinNoiseSampler): octaves of Perlin noise seeded by name, as
// vanilla's modern (non-legacy) path builds them.
package net.minecraft;

import it.unimi.dsi.fastutil.doubles.DoubleList;

public class class_3537 {
    private final class_3756[] field_15744;
    private final DoubleList field_26445;
    private final double field_20660;
    private final double field_20659;

    public class_3537(class_5819 random, int firstOctave, DoubleList amplitudes) {
        this.field_26445 = amplitudes;
        int count = amplitudes.size();
        this.field_15744 = new class_3756[count];
        class_6574 splitter = random.method_38420();
        for (int i = 0; i < count; i++) {
            if (amplitudes.getDouble(i) != 0.0) {
                this.field_15744[i] = new class_3756(splitter.method_38995("octave_" + (firstOctave + i)));
            }
        }
        this.field_20660 = Math.pow(2.0, firstOctave);
        this.field_20659 = Math.pow(2.0, count - 1) / (Math.pow(2.0, count) - 1.0);
    }

    private static double maintainPrecision(double value) {
        return value - (double) (long) Math.floor(value / 3.3554432E7 + 0.5) * 3.3554432E7;
    }

    public double method_15416(double x, double y, double z) {
        double total = 0.0;
        double frequency = this.field_20660;
        double persistence = this.field_20659;
        for (int i = 0; i < this.field_15744.length; i++) {
            class_3756 octave = this.field_15744[i];
            if (octave != null) {
                // Each octave is sampled with y scale and y max of 0, as vanilla's three-argument
                // sample does. Vanilla also has a form that passes those two values scaled by
                // frequency, and this stub lacks it.
                total += this.field_26445.getDouble(i) * octave.method_16447(maintainPrecision(x * frequency), maintainPrecision(y * frequency),
                        maintainPrecision(z * frequency), 0.0, 0.0) * persistence;
            }
            frequency *= 2.0;
            persistence /= 2.0;
        }
        return total;
    }
}
