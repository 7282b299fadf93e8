// Stand-in for Minecraft's DiskConfiguration (yarn DiskFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

public record class_6577(class_7400 comp_715, class_6646 comp_716, class_6017 comp_81, int comp_82) implements class_3037 {
}
