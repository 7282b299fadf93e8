// Stand-in for Minecraft's GenerationStep (yarn GenerationStep): only what Generator Accelerator uses.
package net.minecraft;

public class class_2893 {
    public enum class_2894 {
        field_13169,
        field_13166
    }
}
