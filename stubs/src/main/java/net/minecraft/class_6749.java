// Stand-in for Minecraft's BlendingData (yarn BlendingData): an old chunk's heights, densities and biomes at its 16
// edge cell columns, given directly here (vanilla reads them from the old chunk).
package net.minecraft;

import java.util.List;

public class class_6749 {
    private static final int field_35518 = 2 * (class_5742.method_33100(16) - 1) + 1 + 2 * class_5742.method_33100(16) + 1;
    private final class_5539 field_35515;
    private final double[] field_35692;
    private final double[][] field_35693;
    private final List<List<class_6880<class_1959>>> field_36345;

    public class_6749(class_5539 oldHeightLimit, double[] heights, double[][] densities, List<List<class_6880<class_1959>>> biomes) {
        this.field_35515 = oldHeightLimit;
        this.field_35692 = heights;
        this.field_35693 = densities;
        this.field_36345 = biomes;
    }

    /** getOrUpdateBlendingData: the chunk's blending data (vanilla also brings it up to date). */
    public static class_6749 method_39570(class_3233 region, int chunkX, int chunkZ) {
        return region.method_8392(chunkX, chunkZ).blendingData;
    }

    private int method_39576() {
        return this.field_35515.method_32890() * 2;
    }

    private int method_39581() {
        return this.field_35515.method_32891() * 2 + 1;
    }

    /** getX: the quart x of a cell column: 7 along the chunk's inner edges, then 9 along the outer. */
    private static int method_39343(int index) {
        return index < 7 ? Math.max(0, 3 - index) : 4 - Math.max(0, 4 - (index - 7));
    }

    private static int method_39352(int index) {
        return index < 7 ? Math.max(0, index - 3) : 4 - Math.max(0, index - 7 - 4);
    }

    public void method_39351(int quartX, int quartZ, class_6751 consumer) {
        // Throws here, unlike vanilla, which hands the consumer the stored heights; the next two
        // methods likewise throw instead of giving densities and biomes.
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    public void method_39346(int quartX, int quartZ, int minCellY, int maxCellY, class_6750 consumer) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    public void method_40028(int quartX, int quartY, int quartZ, class_6853 consumer) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    public interface class_6751 {
        void consume(int quartX, int quartZ, double height);
    }

    public interface class_6750 {
        void consume(int quartX, int cellY, int quartZ, double density);
    }

    public interface class_6853 {
        void consume(int quartX, int quartZ, class_6880<class_1959> biome);
    }
}
