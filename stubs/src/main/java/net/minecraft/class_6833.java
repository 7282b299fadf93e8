// Stand-in for Minecraft's StructureCheckResult (yarn StructurePresence): only what Generator Accelerator uses.
package net.minecraft;

public enum class_6833 {
    field_36239,
    field_36240,
    field_36241
}
