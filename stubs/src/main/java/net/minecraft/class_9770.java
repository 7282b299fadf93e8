// Stand-in for Minecraft's ChunkStep (yarn ChunkGenerationStep): only what Generator Accelerator uses.
package net.minecraft;

public record class_9770(int comp_2806) {
}
