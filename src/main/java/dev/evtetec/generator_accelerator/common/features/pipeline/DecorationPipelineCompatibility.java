package dev.evtetec.generator_accelerator.common.features.pipeline;

import net.minecraft.class_2944;
import net.minecraft.class_6796;

public final class DecorationPipelineCompatibility {
    private DecorationPipelineCompatibility() {}

    /** Whether the placed feature grows a tree (trees keep vanilla's placement path). */
    public static boolean isTreeLikeFeature(class_6796 feature) {
        return feature.comp_334().comp_349().comp_332() instanceof class_2944;
    }
}
