package dev.evtetec.generator_accelerator.common.features.compat.biomeswevegone;

import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_4543;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

/** The biome getter handed to BWG's terrain extensions: the generator's biomes, zoomed to blocks as the game does. */
public final class GABWGBiomeCache {
    public Function<class_2338, class_6880<class_1959>> reset(class_2794 generator, class_6544.class_6552 sampler, long seed) {
        class_4543 access = new class_4543((x, y, z) -> generator.method_12098().method_38109(x, y, z, sampler), class_4543.method_27984(seed));
        return access::method_22393;
    }
}
