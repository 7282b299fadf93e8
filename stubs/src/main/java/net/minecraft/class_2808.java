// Stand-in for Minecraft's ChunkType (yarn ChunkType): only what Generator Accelerator uses.
package net.minecraft;

public enum class_2808 {
    field_12808,
    field_12807
}
