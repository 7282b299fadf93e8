/*
 * Immutable record tying a class_6796 to an integer feature index and step number.
 */
package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_6796;

public record GAFeatureData(
        int featureIndex,
        int step,
        class_6796 feature
) {
}
