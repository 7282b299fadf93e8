// Stand-in for Minecraft's WorldGenContext (yarn ChunkGenerationContext): only the type is used here.
package net.minecraft;

public record class_9312() {
}
