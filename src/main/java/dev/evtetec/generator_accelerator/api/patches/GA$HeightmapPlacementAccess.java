/*
 * Gives outside code the class_2902.class_2903 heightmap type that the implementer stores.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2902;

public interface GA$HeightmapPlacementAccess {
    class_2902.class_2903 ga$heightmapType();
}
