/*
 * Declares three publishing guard outcomes as constants, with no behavior attached.
 */
package dev.evtetec.generator_accelerator.common.worldgen.lifecycle;

public enum GAPublishingGuardAction {
    ALLOW_OPTIMIZED,
    DEFER_TO_VANILLA,
    FALLBACK_SERIAL
}
