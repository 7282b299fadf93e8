// Stand-in for Minecraft's NoiseRouter (yarn NoiseRouter): the density functions a world's terrain and climate come
// from; only those used here (components named in plain words).
package net.minecraft;

public record class_6953(class_6910 temperature, class_6910 vegetation, class_6910 continents, class_6910 erosion, class_6910 depth,
                         class_6910 ridges, class_6910 initialDensityWithoutJigsaw, class_6910 finalDensity) {
}
