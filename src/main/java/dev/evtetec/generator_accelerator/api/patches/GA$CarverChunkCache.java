package dev.evtetec.generator_accelerator.api.patches;

import dev.evtetec.generator_accelerator.common.carver.CarverChunkPlan;

import net.minecraft.class_2893;

import org.jetbrains.annotations.Nullable;

public interface GA$CarverChunkCache {
    /** The plan stored for the step with this seed, else null. */
    @Nullable CarverChunkPlan ga$getCarverChunkPlan(class_2893.class_2894 step, long seed);

    void ga$setCarverChunkPlan(class_2893.class_2894 step, long seed, CarverChunkPlan plan);
}
