/*
 * ofNew scans chunk offsets in a disc around the region's centre and collects each non-null
 * class_6749 it finds. Every hit goes into the height-and-biome map, and hits within one chunk on
 * both axes also go into the density map. EMPTY overrides the three blending methods to return
 * their inputs unchanged. It is returned for a null region, for a centre that method_42109 rejects
 * at range 7, or when no data was found.
 */
package dev.evtetec.generator_accelerator.common.blender;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_3233;
import net.minecraft.class_6748;
import net.minecraft.class_6749;
import net.minecraft.class_6780;
import net.minecraft.class_6910;

import org.jetbrains.annotations.Nullable;

/**
 * The blender {@code Blender.of} and {@code Blender.empty} give: vanilla's, built from the old chunks around the
 * region's centre, and one shared empty blender that leaves everything as it is.
 */
public class NewBlender extends class_6748 {
    private static final int HEIGHT_BLENDING_RANGE_CHUNKS = 7;
    private static final int DENSITY_BLENDING_RANGE_CHUNKS = 1;

    /**
     * One shared instance is enough, because its overrides ignore the empty maps passed to the
     * constructor.
     */
    private static final NewBlender EMPTY = new NewBlender(new Long2ObjectOpenHashMap<>(), new Long2ObjectOpenHashMap<>()) {
        @Override
        public class_6956 method_39340(int blockX, int blockZ) {
            return new class_6956(1.0, 0.0);
        }

        @Override
        public double method_39338(class_6910.class_6912 pos, double density) {
            return density;
        }

        @Override
        public class_6780 method_39563(class_6780 resolver) {
            return resolver;
        }
    };

    protected NewBlender(Long2ObjectOpenHashMap<class_6749> heightAndBiomeData, Long2ObjectOpenHashMap<class_6749> densityData) {
        super(heightAndBiomeData, densityData);
    }

    public static class_6748 emptyNew() {
        return EMPTY;
    }

    public static class_6748 ofNew(@Nullable class_3233 region) {
        if (region == null) {
            return EMPTY;
        }
        class_1923 center = region.method_33561();
        // The range-7 check comes before any map is allocated or any chunk is read.
        if (!region.method_42109(center, HEIGHT_BLENDING_RANGE_CHUNKS)) {
            return EMPTY;
        }
        Long2ObjectOpenHashMap<class_6749> heightAndBiomeData = new Long2ObjectOpenHashMap<>();
        Long2ObjectOpenHashMap<class_6749> densityData = new Long2ObjectOpenHashMap<>();
        // The radius plus one, squared: with 7 this is 64. So offset (7,3) at 49+9=58 is scanned,
        // while (7,4) at 65 and the corner (7,7) at 98 are skipped.
        int rangeSquared = (HEIGHT_BLENDING_RANGE_CHUNKS + 1) * (HEIGHT_BLENDING_RANGE_CHUNKS + 1);
        for (int dx = -HEIGHT_BLENDING_RANGE_CHUNKS; dx <= HEIGHT_BLENDING_RANGE_CHUNKS; dx++) {
            for (int dz = -HEIGHT_BLENDING_RANGE_CHUNKS; dz <= HEIGHT_BLENDING_RANGE_CHUNKS; dz++) {
                if (dx * dx + dz * dz > rangeSquared) {
                    continue;
                }
                int chunkX = center.field_9181 + dx;
                int chunkZ = center.field_9180 + dz;
                class_6749 data = class_6749.method_39570(region, chunkX, chunkZ);
                if (data != null) {
                    heightAndBiomeData.put(class_1923.method_8331(chunkX, chunkZ), data);
                    // This is the 3x3 square around the centre. It lies inside the disc, because
                    // |dx|,|dz| ≤ 1 gives at most 2 ≤ 64.
                    if (Math.abs(dx) <= DENSITY_BLENDING_RANGE_CHUNKS && Math.abs(dz) <= DENSITY_BLENDING_RANGE_CHUNKS) {
                        densityData.put(class_1923.method_8331(chunkX, chunkZ), data);
                    }
                }
            }
        }
        // densityData only receives entries that also went into heightAndBiomeData, so this check
        // is the same as heightAndBiomeData being empty.
        return heightAndBiomeData.isEmpty() && densityData.isEmpty() ? EMPTY : new NewBlender(heightAndBiomeData, densityData);
    }
}
