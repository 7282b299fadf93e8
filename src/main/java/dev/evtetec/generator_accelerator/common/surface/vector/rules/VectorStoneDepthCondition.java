/*
 * Narrows a chunk's active position mask to the positions whose stone depth lies between 1 and an
 * allowed depth. The allowed depth is built per column from the offset, the optional surface depth
 * and the optional secondary noise. Column arrays in the context are read by the xz index, and
 * depth arrays by the full index.
 */
package dev.evtetec.generator_accelerator.common.surface.vector.rules;

import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorCondition;

import java.util.BitSet;

import net.minecraft.class_3532;
import net.minecraft.class_5932;

public class VectorStoneDepthCondition implements VectorCondition {

    private final int offset;
    private final boolean addSurfaceDepth;
    private final int secondaryDepthRange;
    private final boolean isCeiling;

    public VectorStoneDepthCondition(int offset, boolean addSurfaceDepth, int secondaryDepthRange, class_5932 surfaceType) {
        this.offset = offset;
        this.addSurfaceDepth = addSurfaceDepth;
        this.secondaryDepthRange = secondaryDepthRange;
        this.isCeiling = surfaceType == class_5932.field_29313;
    }

    @Override
    public void filter(BitSet activeMask, VectorChunkContext ctx) {
        // Clearing bit i inside this loop does no harm, because the next search starts at i + 1.
        for (int i = activeMask.nextSetBit(0); i >= 0; i = activeMask.nextSetBit(i + 1)) {
            int localX = i & 15;
            int localZ = (i >> 4) & 15;
            // xzIdx always equals i & 255; for i = 0x123, localX = 3, localZ = 2 and xzIdx = 35.
            int xzIdx = localX | (localZ << 4);

            int allowedDepth = 1 + this.offset;

            if (this.addSurfaceDepth) {
                allowedDepth += ctx.surfaceDepths[xzIdx];
            }

            if (this.secondaryDepthRange != 0) {
                double secondaryNoise = ctx.secondarySurfaceNoises[xzIdx];
                allowedDepth += (int) class_3532.method_33722(secondaryNoise, -1.0, 1.0, 0.0, this.secondaryDepthRange);
            }

            int currentDepth = this.isCeiling ? ctx.stoneDepthBelow[i] : ctx.stoneDepthAbove[i];

            // A depth of 0 is always cleared; with offset 0, surface depth 3 and no noise the
            // allowed depth is 4, so depth 5 is cleared and depths 1 to 4 are kept.
            if (currentDepth == 0 || currentDepth > allowedDepth) {
                activeMask.clear(i);
            }
        }
    }
}
