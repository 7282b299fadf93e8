// Stand-in for Minecraft's NoiseGeneratorSettings (yarn ChunkGeneratorSettings): only the type is used here.
package net.minecraft;

public class class_5284 {
}
