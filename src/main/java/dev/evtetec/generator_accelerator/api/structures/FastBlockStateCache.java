/*
 * Every lookup goes through table(id), which rebuilds both arrays from the registry whenever an id
 * falls past the current length. The volatile field publishes each rebuilt Table as one pair, so a
 * reader gets states and flags from the same build.
 */
package dev.evtetec.generator_accelerator.api.structures;

import net.minecraft.class_2248;
import net.minecraft.class_2680;

/** Block states and their light emission by fast id (the global block-state id), read from arrays. */
public final class FastBlockStateCache {
    private record Table(class_2680[] states, boolean[] lightEmission) {}

    /**
     * Starts empty, so the first lookup triggers a build.
     */
    private static volatile Table table = new Table(new class_2680[0], new boolean[0]);

    private FastBlockStateCache() {}

    public static class_2680 getBlockState(int id) {
        return table(id).states[id];
    }

    public static boolean hasLightEmission(int id) {
        return table(id).lightEmission[id];
    }

    private static Table table(int id) {
        Table current = table;
        // Concurrent threads may each rebuild here, and the last write wins. A negative id, or an
        // id still past the end after the rebuild, throws ArrayIndexOutOfBoundsException at the
        // caller.
        if (id >= current.states.length) {
            int size = class_2248.field_10651.method_10204();
            class_2680[] states = new class_2680[size];
            boolean[] lightEmission = new boolean[size];
            for (int i = 0; i < size; i++) {
                states[i] = class_2248.field_10651.method_10200(i);
                lightEmission[i] = states[i].method_26213() != 0;
            }
            table = current = new Table(states, lightEmission);
        }
        return current;
    }
}
