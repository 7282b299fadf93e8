/*
 * Record of the block-state ids a target accepts, an optional fallback class_3825, and the state
 * and id to place. matchesStateId uses only the first source that is set: a non-negative
 * singleStateId, then the mask, then a scan of validStateIds, and otherwise returns false.
 */
package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_2680;
import net.minecraft.class_3825;

public record FastTarget(
        int singleStateId,
        int[] validStateIds,
        boolean[] validStateIdMask,
        class_3825 fallbackRule,
        class_2680 placementState,
        int placementStateId
) {
    public boolean matchesStateId(int currentStateId) {
        if (singleStateId >= 0) return currentStateId == singleStateId;
        if (validStateIdMask != null) {
            // Ids outside the mask return false instead of throwing; for example, 7 with a
            // length-4 mask.
            return currentStateId >= 0 && currentStateId < validStateIdMask.length && validStateIdMask[currentStateId];
        }
        if (validStateIds != null) {
            for (int i = 0; i < validStateIds.length; i++) {
                if (currentStateId == validStateIds[i]) return true;
            }
        }
        return false;
    }

    public boolean requiresFallbackState() {
        return fallbackRule != null;
    }
}
