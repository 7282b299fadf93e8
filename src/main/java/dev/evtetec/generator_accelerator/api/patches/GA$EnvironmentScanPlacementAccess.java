/*
 * Lets outside code read the implementer's allowed and target conditions, its search direction and
 * its step limit directly.
 */
package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2350;
import net.minecraft.class_6646;

public interface GA$EnvironmentScanPlacementAccess {
    class_6646 ga$allowedSearchCondition();

    class_6646 ga$targetCondition();

    class_2350 ga$directionOfSearch();

    int ga$maxSteps();
}
