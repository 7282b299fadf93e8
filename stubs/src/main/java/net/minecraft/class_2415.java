// Stand-in for Minecraft's Mirror (yarn BlockMirror): only what Generator Accelerator uses.
package net.minecraft;

public enum class_2415 {
    field_11302,
    field_11300,
    field_11301
}
