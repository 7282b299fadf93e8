// Stand-in for Minecraft's LiquidSettings (yarn StructureLiquidSettings): only the type is used here.
package net.minecraft;

public enum class_9822 {
}
