// Stand-in for Minecraft's StructureTemplatePool (yarn StructurePool): only what Generator Accelerator uses.
package net.minecraft;

public class class_3785 {
    public enum class_3786 {
        RIGID,
        TERRAIN_MATCHING
    }
}
