// Stand-in for Minecraft's CaveSurface (yarn VerticalSurfaceType): only what Generator Accelerator uses.
package net.minecraft;

public enum class_5932 {
    field_29313,
    field_29314
}
