/*
 * Preallocates one mutable class_2338.class_2339 per class_2350 value, each wrapped once in a
 * class_7118.class_7121 with that direction, so set reuses them instead of allocating. set writes
 * the origin plus the offsets into the slot for the face's ordinal and returns that slot's
 * wrapper, which shares the updated position object.
 */
package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_7118;

public final class GAMultifaceSpreadScratch {

    private final class_2338.class_2339[] positions = new class_2338.class_2339[class_2350.values().length];
    private final class_7118.class_7121[] spreadPositions = new class_7118.class_7121[class_2350.values().length];

    public GAMultifaceSpreadScratch() {
        class_2350[] directions = class_2350.values();
        for (int i = 0; i < directions.length; i++) {
            class_2338.class_2339 position = new class_2338.class_2339();
            positions[i] = position;
            spreadPositions[i] = new class_7118.class_7121(position, directions[i]);
        }
    }

    /**
     * Each face has one slot, so a later call with the same face changes what an earlier returned
     * wrapper points to. For example, origin (10, 64, -3) with offsets (1, 0, 0) sets (11, 64,
     * -3).
     */
    public class_7118.class_7121 set(class_2338 origin, class_2350 face, int offsetX, int offsetY, int offsetZ) {
        int index = face.ordinal();
        positions[index].method_10103(
                origin.method_10263() + offsetX,
                origin.method_10264() + offsetY,
                origin.method_10260() + offsetZ
        );
        return spreadPositions[index];
    }
}
