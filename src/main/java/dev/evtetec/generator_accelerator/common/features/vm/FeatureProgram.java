package dev.evtetec.generator_accelerator.common.features.vm;

import net.minecraft.class_2975;
import net.minecraft.class_6797;
import net.minecraft.class_6880;

/** A placed feature ready to run: its modifiers in order, which of them give fast positions, and its feature. */
public record FeatureProgram(class_6797[] modifiers, boolean[] fast, class_6880<class_2975<?, ?>> feature) {
}
