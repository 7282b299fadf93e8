/*
 * Declares three serialization urgency levels; their declaration order sets their ordinals.
 */
package dev.evtetec.generator_accelerator.common.worldgen.lifecycle;

public enum GASerializationUrgency {
    URGENT,
    NORMAL,
    BACKGROUND
}
