// Stand-in for Minecraft's DoubleBlockHalf (yarn DoubleBlockHalf): only what Generator Accelerator uses.
package net.minecraft;

public enum class_2756 {
    field_12609,
    field_12607
}
