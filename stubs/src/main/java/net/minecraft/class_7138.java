// Stand-in for Minecraft's NoiseConfig (yarn NoiseConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_7138 {
    /** getMultiNoiseSampler: the climate sampler is not rebuilt here. */
    public class_6544.class_6552 method_42371() {
        return null;
    }
}
