// Stand-in for Minecraft's DensityFunction (yarn DensityFunction): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    /** A block position being sampled. */
    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }
}
