/*
 * Gives outside code the class_6122 height provider that the implementer stores.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_6122;

public interface GA$HeightRangePlacementAccess {
    class_6122 ga$heightProvider();
}
