/*
 * Builds a FeatureProgram from the placement modifiers and the feature, recording for each
 * modifier whether its extension reports fast positions. Every call builds a new program; no
 * earlier program is looked up.
 */
package dev.evtetec.generator_accelerator.common.features.vm;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;

import java.util.List;

import net.minecraft.class_2975;
import net.minecraft.class_6797;
import net.minecraft.class_6880;

/** Compiles a placed feature into a program (each placed feature keeps its own). */
public final class FeatureProgramCache {
    private FeatureProgramCache() {}

    public static FeatureProgram getOrCompile(List<class_6797> modifiers, class_6880<class_2975<?, ?>> feature) {
        class_6797[] array = modifiers.toArray(class_6797[]::new);
        boolean[] fast = new boolean[array.length];
        for (int i = 0; i < array.length; i++) {
            // Every modifier must implement GA$PlacementModifierExtension, or this cast throws
            // ClassCastException.
            fast[i] = ((GA$PlacementModifierExtension) array[i]).ga$hasFastPositions();
        }
        return new FeatureProgram(array, fast, feature);
    }
}
