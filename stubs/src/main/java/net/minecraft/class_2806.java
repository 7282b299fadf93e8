// Stand-in for Minecraft's ChunkStatus (yarn ChunkStatus): the statuses Generator Accelerator and its tests name,
// with their chunk type and the heightmaps a block write updates.
package net.minecraft;

import java.util.EnumSet;

/**
 * This stub has only three statuses, with no order, index or parent between them, unlike
 * Minecraft's ChunkStatus, which chains every generation status.
 */
public class class_2806 {
    private static final EnumSet<class_2902.class_2903> WORLDGEN = EnumSet.of(class_2902.class_2903.field_13195, class_2902.class_2903.field_13194);
    private static final EnumSet<class_2902.class_2903> NORMAL = EnumSet.of(class_2902.class_2903.field_13200, class_2902.class_2903.field_13202,
            class_2902.class_2903.field_13197, class_2902.class_2903.field_13203);

    public static final class_2806 field_16422 = new class_2806(class_2808.field_12808, WORLDGEN);
    public static final class_2806 field_12795 = new class_2806(class_2808.field_12808, NORMAL);
    public static final class_2806 field_12803 = new class_2806(class_2808.field_12807, NORMAL);

    private final class_2808 chunkType;
    private final EnumSet<class_2902.class_2903> heightmapTypes;

    private class_2806(class_2808 chunkType, EnumSet<class_2902.class_2903> heightmapTypes) {
        this.chunkType = chunkType;
        this.heightmapTypes = heightmapTypes;
    }

    public class_2808 method_12164() {
        return this.chunkType;
    }

    public EnumSet<class_2902.class_2903> method_12160() {
        return this.heightmapTypes;
    }
}
