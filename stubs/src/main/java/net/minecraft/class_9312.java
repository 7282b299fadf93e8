// Stand-in for Minecraft's WorldGenContext (yarn ChunkGenerationContext): only what Generator Accelerator uses.
package net.minecraft;

public record class_9312(class_3218 comp_2434, class_2794 comp_2435) {
}
