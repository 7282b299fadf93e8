/*
 * Gives outside code the class_2893.class_2894 step that the implementer stores.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2893;

public interface GA$CarvingMaskPlacementAccess {
    class_2893.class_2894 ga$carvingStep();
}
