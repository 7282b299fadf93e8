/*
 * Gives outside code the implementer's horizontal and vertical class_6017 spread providers.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_6017;

public interface GA$RandomOffsetPlacementAccess {
    class_6017 ga$xzSpread();

    class_6017 ga$ySpread();
}
