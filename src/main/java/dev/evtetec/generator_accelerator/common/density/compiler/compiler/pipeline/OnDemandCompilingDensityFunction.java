package dev.evtetec.generator_accelerator.common.density.compiler.compiler.pipeline;

import net.minecraft.class_6910;

/**
 * A function that stands for its wired form until it is compiled; it computes as the wired function does.
 */
public record OnDemandCompilingDensityFunction(class_6910 wired) implements class_6910 {

    @Override
    public double method_40464(class_6910.class_6912 pos) {
        return this.wired.method_40464(pos);
    }
}
