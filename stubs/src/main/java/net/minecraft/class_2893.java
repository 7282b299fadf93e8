// Stand-in for Minecraft's GenerationStep (yarn GenerationStep): only what Generator Accelerator uses.
package net.minecraft;

public class class_2893 {
    /** The feature steps (the mod uses only their order). */
    public enum class_2895 {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION
    }

    public enum class_2894 {
        field_13169,
        field_13166
    }
}
