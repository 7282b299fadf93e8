// Stand-in for Minecraft's NoiseGeneratorSettings (yarn ChunkGeneratorSettings): only the noise router is kept.
package net.minecraft;

public record class_5284(class_6953 noiseRouter) {
}
