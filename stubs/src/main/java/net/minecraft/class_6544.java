// Stand-in for Minecraft's Climate (yarn MultiNoiseUtil): only what Generator Accelerator uses.
package net.minecraft;

public class class_6544 {
    /** Sampler: the climate's density functions (components named in plain words; spawn targets are not kept). */
    public record class_6552(class_6910 temperature, class_6910 humidity, class_6910 continentalness, class_6910 erosion, class_6910 depth,
                             class_6910 weirdness) {
    }
}
