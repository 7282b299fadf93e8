/*
 * Groups every class_3195 in a registry into lists indexed by the ordinal of its method_41616()
 * result, built once in the constructor. The registry is iterated twice, first to size the array
 * and then to fill it. Each list is created on first use, so steps with no structures stay null.
 */
package dev.evtetec.generator_accelerator.common.features;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2378;
import net.minecraft.class_3195;

import org.jetbrains.annotations.Nullable;

public final class StructureStepCache {

    private final class_2378<class_3195> registry;
    private final ObjectArrayList<class_3195>[] byStep;

    public StructureStepCache(class_2378<class_3195> registry, int minStepCount) {
        this.registry = registry;
        // The array length is the larger of minStepCount and the highest ordinal plus one; for
        // example, minStepCount 5 with ordinals 2 and 7 gives 8.
        int requiredSteps = minStepCount;
        for (class_3195 structure : registry) {
            requiredSteps = Math.max(requiredSteps, structure.method_41616().ordinal() + 1);
        }
        this.byStep = new ObjectArrayList[requiredSteps];
        for (class_3195 structure : registry) {
            int stepId = structure.method_41616().ordinal();
            ObjectArrayList<class_3195> structures = this.byStep[stepId];
            if (structures == null) {
                structures = new ObjectArrayList<>();
                this.byStep[stepId] = structures;
            }
            structures.add(structure);
        }
    }

    public class_2378<class_3195> registry() {
        return this.registry;
    }

    /**
     * Returns null both for an out-of-range step and for an empty step. List order follows
     * registry iteration.
     */
    public @Nullable ObjectArrayList<class_3195> structuresAt(int step) {
        return step >= 0 && step < this.byStep.length ? this.byStep[step] : null;
    }

    public int stepCount() {
        return this.byStep.length;
    }
}
