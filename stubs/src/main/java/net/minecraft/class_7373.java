// Stand-in for Minecraft's SampledFloat (yarn FloatSupplier): only what Generator Accelerator uses.
package net.minecraft;

public interface class_7373 {
    float method_33920(class_5819 random);
}
