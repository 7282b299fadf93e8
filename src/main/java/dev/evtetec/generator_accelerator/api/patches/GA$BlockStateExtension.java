package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2680;

/** Every block state's fast id: its global block-state id, the id space of flat block arrays. */
public interface GA$BlockStateExtension {
    static GA$BlockStateExtension get(class_2680 state) {
        return (GA$BlockStateExtension) state;
    }

    int bts$getFastId();
}
