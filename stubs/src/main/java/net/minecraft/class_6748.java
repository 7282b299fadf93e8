// Stand-in for Minecraft's Blender (yarn Blender): blends new terrain into old chunks' heights, densities and biomes
// by inverse-distance weights over their blending data, as vanilla does (a value at the very position is taken as it
// is); vanilla's biome edge noise is not rebuilt.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

public class class_6748 {
    private static final int HEIGHT_RANGE_CELLS = 27;
    private final Long2ObjectOpenHashMap<class_6749> heightAndBiomeData;
    private final Long2ObjectOpenHashMap<class_6749> densityData;

    public class_6748(Long2ObjectOpenHashMap<class_6749> heightAndBiomeData, Long2ObjectOpenHashMap<class_6749> densityData) {
        this.heightAndBiomeData = heightAndBiomeData;
        this.densityData = densityData;
    }

    /** of: Generator Accelerator overwrites it. */
    public static class_6748 method_39342(class_3233 region) {
        // Throws here, unlike vanilla, which returns a blender built from the region's
        // neighbouring blending data, or its shared empty blender.
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** empty: Generator Accelerator overwrites it. */
    public static class_6748 method_39336() {
        // Throws here, unlike vanilla, which returns one shared blender that leaves terrain and
        // biomes unchanged.
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** blendOffsetAndFactor: the old heights' weighted mean, and how far the nearest one is. */
    public class_6956 method_39340(int blockX, int blockZ) {
        int quartX = class_5742.method_33100(blockX);
        int quartZ = class_5742.method_33100(blockZ);
        double[] sums = {0.0, 0.0, Double.POSITIVE_INFINITY, 0.0};
        this.heightAndBiomeData.forEach((pos, data) -> data.method_39351((int) (long) pos << 2, (int) (pos >> 32) << 2, (x, z, height) -> {
            double distance = Math.sqrt((double) (quartX - x) * (quartX - x) + (double) (quartZ - z) * (quartZ - z));
            if (distance <= HEIGHT_RANGE_CELLS) {
                sums[2] = Math.min(sums[2], distance);
                sums[3] = distance == 0.0 ? height : sums[3];
                double weight = 1.0 / (distance * distance * distance * distance);
                sums[1] += height * weight;
                sums[0] += weight;
            }
        }));
        if (sums[2] == Double.POSITIVE_INFINITY) {
            return new class_6956(1.0, 0.0);
        }
        if (sums[2] == 0.0) {
            return new class_6956(0.0, heightToOffset(sums[3]));
        }
        double alpha = Math.clamp(sums[2] / (HEIGHT_RANGE_CELLS + 1), 0.0, 1.0);
        return new class_6956(3.0 * alpha * alpha - 2.0 * alpha * alpha * alpha, heightToOffset(sums[1] / sums[0]));
    }

    private static double heightToOffset(double height) {
        double shifted = height + 0.5;
        double cycle = shifted - Math.floor(shifted / 8.0) * 8.0;
        return (32.0 * (shifted - 128.0) - 3.0 * (shifted - 120.0) * cycle + 3.0 * cycle * cycle) / (128.0 * (32.0 - 3.0 * cycle));
    }

    /** blendDensity: the old densities within two cells, weighted, lerped into the new density by distance. */
    public double method_39338(class_6910.class_6912 pos, double density) {
        int quartX = class_5742.method_33100(pos.comp_371());
        int cellY = pos.comp_372() / 8;
        int quartZ = class_5742.method_33100(pos.comp_373());
        double[] sums = {0.0, 0.0, Double.POSITIVE_INFINITY, 0.0};
        this.densityData.forEach((key, data) -> data.method_39346((int) (long) key << 2, (int) (key >> 32) << 2, cellY - 1, cellY + 1, (x, y, z, old) -> {
            double distance = Math.sqrt((double) (quartX - x) * (quartX - x) + 4.0 * (cellY - y) * (cellY - y) + (double) (quartZ - z) * (quartZ - z));
            if (distance <= 2.0) {
                sums[2] = Math.min(sums[2], distance);
                sums[3] = distance == 0.0 ? old : sums[3];
                double weight = 1.0 / (distance * distance * distance * distance);
                sums[1] += old * weight;
                sums[0] += weight;
            }
        }));
        if (sums[2] == Double.POSITIVE_INFINITY) {
            return density;
        }
        if (sums[2] == 0.0) {
            return sums[3];
        }
        double mean = sums[1] / sums[0];
        return mean + Math.clamp(sums[2] / 3.0, 0.0, 1.0) * (density - mean);
    }

    /** getBiomeResolver: the nearest old biome within half the height range, else the resolver's. */
    public class_6780 method_39563(class_6780 resolver) {
        return (quartX, quartY, quartZ, sampler) -> {
            double[] nearest = {Double.POSITIVE_INFINITY};
            Object[] biome = {null};
            this.heightAndBiomeData.forEach((key, data) -> data.method_40028((int) (long) key << 2, quartY, (int) (key >> 32) << 2, (x, z, holder) -> {
                double distance = Math.sqrt((double) (quartX - x) * (quartX - x) + (double) (quartZ - z) * (quartZ - z));
                if (distance <= HEIGHT_RANGE_CELLS && distance < nearest[0]) {
                    nearest[0] = distance;
                    biome[0] = holder;
                }
            }));
            @SuppressWarnings("unchecked")
            class_6880<class_1959> old = (class_6880<class_1959>) biome[0];
            return old != null && nearest[0] / (HEIGHT_RANGE_CELLS + 1) <= 0.5 ? old : resolver.method_38109(quartX, quartY, quartZ, sampler);
        };
    }

    /** BlendingOutput: how much of the new terrain stays, and the height offset. */
    public record class_6956(double comp_435, double comp_436) {
    }
}
