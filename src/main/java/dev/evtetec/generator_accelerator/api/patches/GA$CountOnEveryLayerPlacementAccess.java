/*
 * Gives outside code the class_6017 count provider that the implementer stores.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_6017;

public interface GA$CountOnEveryLayerPlacementAccess {
    class_6017 ga$countProvider();
}
