/*
 * Returns the implementer's repeat count for the given random and mutable position.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2338;
import net.minecraft.class_5819;

public interface GA$RepeatingPlacementAccess {
    int ga$repeatingCount(class_5819 random, class_2338.class_2339 pos);
}
