package dev.evtetec.generator_accelerator.common.surface;

import net.minecraft.class_6646;

/** A combining block predicate's members as an array. */
public interface CombiningPredicatePrimitiveArray {
    class_6646[] bts$getPrimitiveArray();
}
