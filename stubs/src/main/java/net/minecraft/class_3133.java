// Stand-in for Minecraft's ProbabilityFeatureConfiguration (yarn ProbabilityConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_3133 implements class_3037 {
    public final float field_13738;

    public class_3133(float probability) {
        this.field_13738 = probability;
    }
}
