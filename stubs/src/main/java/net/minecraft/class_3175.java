// Stand-in for Minecraft's SimpleBlockConfiguration (yarn SimpleBlockFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

public record class_3175(class_4651 comp_156) implements class_3037 {
}
