// Stand-in for Minecraft's Structure (yarn Structure): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_3195 {
    private final class_6885<class_1959> biomes;

    protected class_3195() {
        this(class_6885.method_40246());
    }

    protected class_3195(class_6885<class_1959> biomes) {
        this.biomes = biomes;
    }

    /** getFeatureGenerationStep: the step a structure of this stand-in is placed in. */
    public class_2893.class_2895 method_41616() {
        return class_2893.class_2895.SURFACE_STRUCTURES;
    }

    public class_6885<class_1959> method_41607() {
        return this.biomes;
    }
}
