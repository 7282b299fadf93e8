// Stand-in for Minecraft's NoiseChunk (yarn ChunkNoiseSampler): the cell grid, the blend caches, the interpolators and
// in-cell caches with their slice and cell fills, as vanilla runs them. The noise router, aquifer and block-state rules
// built from the random state are not rebuilt (only its final density is mapped onto the chunk); markers of the other
// cache kinds stay uncached.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_6568 implements class_6910.class_6911, class_6910.class_6912 {
    private final int cellCountXZ;
    public final int field_34598;
    public final int field_34600;
    private final int firstCellX;
    private final int firstCellZ;
    private final int field_34603;
    private final int field_34604;
    private final List<class_5917> interpolators = new ArrayList<>();
    private final List<class_6949> cellCaches = new ArrayList<>();
    private final Map<class_6910, class_6910> field_36582 = new HashMap<>();
    private final class_6748 field_35487;
    private final class_6951 field_36585;
    private final class_6951 field_36586;
    private final int field_36589;
    public final int field_36590;
    public final int field_36591;
    public boolean field_36592;
    public boolean field_36593;
    public int cellStartBlockX;
    public int field_36572;
    public int cellStartBlockZ;
    public int field_36574;
    public int field_36575;
    public int field_36576;
    public long field_36577;
    public long arrayInterpolationCounter;
    public int field_36579;
    public final class_6910 finalDensity;
    private final class_6910.class_6911 field_36580 = new class_6910.class_6911() {
        @Override
        public class_6910.class_6912 method_40477(int index) {
            class_6568.this.field_36572 = (index + class_6568.this.field_34600) * class_6568.this.field_36591;
            class_6568.this.field_36577++;
            class_6568.this.field_36575 = 0;
            class_6568.this.field_36579 = index;
            return class_6568.this;
        }

        @Override
        public void method_40478(double[] values, class_6910 function) {
            for (int i = 0; i < class_6568.this.field_34598 + 1; i++) {
                values[i] = function.method_40464(this.method_40477(i));
            }
        }
    };

    public class_6568(int cellCountXZ, class_7138 randomState, int firstNoiseX, int firstNoiseZ, class_5309 settings,
                      class_6916.class_7050 beardifier, class_5284 generatorSettings, class_6350.class_6565 fluidPicker, class_6748 blender) {
        this.field_36590 = settings.cellWidth();
        this.field_36591 = settings.cellHeight();
        this.cellCountXZ = cellCountXZ;
        this.field_34598 = Math.floorDiv(settings.height(), this.field_36591);
        this.field_34600 = Math.floorDiv(settings.minY(), this.field_36591);
        this.firstCellX = Math.floorDiv(firstNoiseX, this.field_36590);
        this.firstCellZ = Math.floorDiv(firstNoiseZ, this.field_36590);
        this.field_34603 = class_5742.method_33100(firstNoiseX);
        this.field_34604 = class_5742.method_33100(firstNoiseZ);
        this.field_36589 = class_5742.method_33100(cellCountXZ * this.field_36590);
        this.field_35487 = blender;
        this.field_36585 = new class_6951(this, class_6916.class_6919.INSTANCE, false);
        this.field_36586 = new class_6951(this, class_6916.class_6921.INSTANCE, false);
        for (int i = 0; i <= this.field_36589; i++) {
            int blockX = (this.field_34603 + i) << 2;
            for (int j = 0; j <= this.field_36589; j++) {
                class_6748.class_6956 output = blender.method_39340(blockX, (this.field_34604 + j) << 2);
                this.field_36585.field_36613[i][j] = output.comp_435();
                this.field_36586.field_36613[i][j] = output.comp_436();
            }
        }
        this.finalDensity = randomState.router().finalDensity().method_40469(this::wrap);
    }

    @Override
    public class_6748 method_39327() {
        return this.field_35487;
    }

    /** wrap: the chunk's own cache or interpolator for a marker, one per function. */
    public class_6910 wrap(class_6910 function) {
        return this.field_36582.computeIfAbsent(function, this::wrapNew);
    }

    private class_6910 wrapNew(class_6910 function) {
        // Both blend markers get this chunk's caches even when the blender is the empty one, where
        // vanilla keeps the plain markers; vanilla also swaps the beardifier marker for the
        // beardifier and unwraps holder functions, which this stub returns unchanged.
        if (function == class_6916.class_6919.INSTANCE || function == class_6916.class_6921.INSTANCE) {
            return function == class_6916.class_6919.INSTANCE ? this.field_36585 : this.field_36586;
        }
        if (!(function instanceof class_6916.class_7052 marker)) {
            return function;
        }
        return switch (marker.comp_383()) {
            case field_36562 -> new class_5917(this, marker.comp_469());
            case field_36566 -> new class_6949(marker.comp_469());
            default -> marker.comp_469();
        };
    }

    @Override public int comp_371() { return this.cellStartBlockX + this.field_36574; }

    @Override public int comp_372() { return this.field_36572 + this.field_36575; }

    @Override public int comp_373() { return this.cellStartBlockZ + this.field_36576; }

    /** forIndex: the in-cell position of a cell array index (y from the top, then x, then z). */
    @Override
    public class_6910.class_6912 method_40477(int index) {
        int z = Math.floorMod(index, this.field_36590);
        int rest = Math.floorDiv(index, this.field_36590);
        this.field_36574 = Math.floorMod(rest, this.field_36590);
        this.field_36575 = this.field_36591 - 1 - Math.floorDiv(rest, this.field_36590);
        this.field_36576 = z;
        this.field_36579 = index;
        return this;
    }

    /** fillAllDirectly: the whole cell, y from the top, then x, then z. */
    @Override
    public void method_40478(double[] values, class_6910 function) {
        this.field_36579 = 0;
        for (int y = this.field_36591 - 1; y >= 0; y--) {
            this.field_36575 = y;
            for (int x = 0; x < this.field_36590; x++) {
                this.field_36574 = x;
                for (int z = 0; z < this.field_36590; z++) {
                    this.field_36576 = z;
                    values[this.field_36579++] = function.method_40464(this);
                }
            }
        }
    }

    private void fillSlice(boolean first, int cellX) {
        this.cellStartBlockX = cellX * this.field_36590;
        this.field_36574 = 0;
        for (int z = 0; z < this.cellCountXZ + 1; z++) {
            this.cellStartBlockZ = (this.firstCellZ + z) * this.field_36590;
            this.field_36576 = 0;
            this.arrayInterpolationCounter++;
            for (class_5917 interpolator : this.interpolators) {
                double[] values = (first ? interpolator.field_29227 : interpolator.field_29228)[z];
                interpolator.noiseFiller.method_40470(values, this.field_36580);
            }
        }
        this.arrayInterpolationCounter++;
    }

    public void initializeForFirstCellX() {
        if (this.field_36592) {
            throw new IllegalStateException("Staring interpolation twice");
        }
        this.field_36592 = true;
        this.field_36577 = 0L;
        this.fillSlice(true, this.firstCellX);
    }

    public void advanceCellX(int cellX) {
        this.fillSlice(false, this.firstCellX + cellX + 1);
        this.cellStartBlockX = (this.firstCellX + cellX) * this.field_36590;
    }

    public void selectCellYZ(int cellY, int cellZ) {
        this.interpolators.forEach(interpolator -> interpolator.method_34289(cellY, cellZ));
        this.field_36593 = true;
        this.field_36572 = (cellY + this.field_34600) * this.field_36591;
        this.cellStartBlockZ = (this.firstCellZ + cellZ) * this.field_36590;
        this.arrayInterpolationCounter++;
        for (class_6949 cache : this.cellCaches) {
            cache.noiseFiller.method_40470(cache.values, this);
        }
        this.arrayInterpolationCounter++;
        this.field_36593 = false;
    }

    public void updateForY(int blockY, double delta) {
        this.field_36575 = blockY - this.field_36572;
        this.interpolators.forEach(interpolator -> interpolator.updateForY(delta));
    }

    public void updateForX(int blockX, double delta) {
        this.field_36574 = blockX - this.cellStartBlockX;
        this.interpolators.forEach(interpolator -> interpolator.updateForX(delta));
    }

    public void updateForZ(int blockZ, double delta) {
        this.field_36576 = blockZ - this.cellStartBlockZ;
        this.field_36577++;
        this.interpolators.forEach(interpolator -> interpolator.updateForZ(delta));
    }

    public void swapSlices() {
        this.interpolators.forEach(class_5917::method_34291);
    }

    /** BlockStateSampler: the state a position gets, or null for none (the method keeps its plain name). */
    public interface class_6569 {
        class_2680 calculate(class_6910.class_6912 pos);
    }

    /** NoiseChunkDensityFunction: a function of the chunk over the function it replaces. */
    public interface class_6952 extends class_6916.class_7052 {
    }

    /** FlatCache: the function's values at each noise column of the chunk, kept in a 2-D array. */
    public static class class_6951 implements class_6952 {
        private final class_6568 outer;
        private final class_6910 noiseFiller;
        public final double[][] field_36613;

        /**
         * The computeValues flag is ignored and the array starts at zeros; vanilla, when it is
         * true, fills each entry from the filler at that noise column's first block.
         */
        public class_6951(class_6568 outer, class_6910 noiseFiller, boolean computeValues) {
            this.outer = outer;
            this.noiseFiller = noiseFiller;
            this.field_36613 = new double[outer.field_36589 + 1][outer.field_36589 + 1];
        }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            int x = class_5742.method_33100(pos.comp_371()) - this.outer.field_34603;
            int z = class_5742.method_33100(pos.comp_373()) - this.outer.field_34604;
            int size = this.field_36613.length;
            return x >= 0 && z >= 0 && x < size && z < size ? this.field_36613[x][z] : this.noiseFiller.method_40464(pos);
        }

        @Override public class_6916.class_6927.class_6928 comp_383() { return class_6916.class_6927.class_6928.field_36563; }

        @Override public class_6910 comp_469() { return this.noiseFiller; }
    }

    /** NoiseInterpolator: the function at a cell's eight corners, interpolated inside the cell. */
    public static class class_5917 implements class_6952 {
        final class_6568 field_34622;
        final class_6910 noiseFiller;
        double[][] field_29227;
        double[][] field_29228;
        private double field_29233;
        private double field_29234;
        private double field_29235;
        private double field_29236;
        private double field_29237;
        private double field_29238;
        private double field_29239;
        private double field_29240;
        private double noise00;
        private double noise10;
        private double noise01;
        private double noise11;
        private double noise0;
        private double noise1;
        private double field_34624;

        public class_5917(class_6568 outer, class_6910 noiseFiller) {
            this.field_34622 = outer;
            this.noiseFiller = noiseFiller;
            this.field_29227 = this.method_34293(outer.field_34598, outer.cellCountXZ);
            this.field_29228 = this.method_34293(outer.field_34598, outer.cellCountXZ);
            outer.interpolators.add(this);
        }

        private double[][] method_34293(int cellCountY, int cellCountXZ) {
            throw new UnsupportedOperationException("redirected by Generator Accelerator");
        }

        void method_34289(int cellY, int cellZ) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }

        void updateForY(double delta) {
            this.noise00 = this.field_29233 + delta * (this.field_29237 - this.field_29233);
            this.noise10 = this.field_29235 + delta * (this.field_29239 - this.field_29235);
            this.noise01 = this.field_29234 + delta * (this.field_29238 - this.field_29234);
            this.noise11 = this.field_29236 + delta * (this.field_29240 - this.field_29236);
        }

        void updateForX(double delta) {
            this.noise0 = this.noise00 + delta * (this.noise10 - this.noise00);
            this.noise1 = this.noise01 + delta * (this.noise11 - this.noise01);
        }

        void updateForZ(double delta) {
            this.field_34624 = this.noise0 + delta * (this.noise1 - this.noise0);
        }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }

        @Override
        public void method_40470(double[] values, class_6910.class_6911 provider) {
            if (this.field_34622.field_36593) {
                provider.method_40478(values, this);
            } else {
                this.noiseFiller.method_40470(values, provider);
            }
        }

        void method_34291() {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }

        @Override public class_6916.class_6927.class_6928 comp_383() { return class_6916.class_6927.class_6928.field_36562; }

        @Override public class_6910 comp_469() { return this.noiseFiller; }
    }

    /** CacheAllInCell: the function's values over the selected cell, filled when the cell is selected. */
    final class class_6949 implements class_6910 {
        private final class_6910 noiseFiller;
        private final double[] values;

        class_6949(class_6910 noiseFiller) {
            this.noiseFiller = noiseFiller;
            this.values = new double[class_6568.this.field_36590 * class_6568.this.field_36590 * class_6568.this.field_36591];
            class_6568.this.cellCaches.add(this);
        }

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            if (pos != class_6568.this) {
                return this.noiseFiller.method_40464(pos);
            }
            // Vanilla throws IllegalStateException here when interpolation has not started; this
            // stub reads the array anyway.
            int x = class_6568.this.field_36574;
            int y = class_6568.this.field_36575;
            int z = class_6568.this.field_36576;
            int width = class_6568.this.field_36590;
            int height = class_6568.this.field_36591;
            return x >= 0 && y >= 0 && z >= 0 && x < width && y < height && z < width
                    ? this.values[((height - 1 - y) * width + x) * width + z] : this.noiseFiller.method_40464(pos);
        }
    }
}
