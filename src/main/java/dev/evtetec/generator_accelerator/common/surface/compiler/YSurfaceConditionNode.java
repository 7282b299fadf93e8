/*
 * Clears mask bits below a height found per column as the anchor plus that column's surface depth
 * times a multiplier. Without stone depth the test runs per column: each active column's cut
 * height, shifted into section-local Y, goes to clearColumnBelow. With stone depth, each active
 * voxel is tested on its own, with its stone depth above added to its own Y. The two modes report
 * different requirement flags.
 */
package dev.evtetec.generator_accelerator.common.surface.compiler;

import dev.evtetec.generator_accelerator.common.surface.compiler.mask.Mask4096;
import dev.evtetec.generator_accelerator.common.surface.vector.VectorChunkContext;

import net.minecraft.class_5843;

final class YSurfaceConditionNode implements SurfaceConditionNode {
    private final class_5843 anchor;
    private final int surfaceDepthMultiplier;
    private final boolean addStoneDepth;

    YSurfaceConditionNode(class_5843 anchor, int surfaceDepthMultiplier, boolean addStoneDepth) {
        this.anchor = anchor;
        this.surfaceDepthMultiplier = surfaceDepthMultiplier;
        this.addStoneDepth = addStoneDepth;
    }

    public void filter(Mask4096 activeMask, VectorChunkContext ctx, SurfaceScratch scratch) {
        int resolvedAnchorY = this.anchor.method_33844(ctx.worldContext);

        if (!this.addStoneDepth) {
            // Fills scratch.activeColumns, four words covering 256 columns, which the loop below
            // walks.
            activeMask.computeActiveColumns(scratch.activeColumns);

            for(int columnWordIndex = 0; columnWordIndex < 4; ++columnWordIndex) {
                long columnWord = scratch.activeColumns[columnWordIndex];
                while(columnWord != 0L) {
                    int xz = (columnWordIndex << 6) + Long.numberOfTrailingZeros(columnWord);
                    // Example: anchor 60, surface depth 3 and multiplier 2 give 66, so in a
                    // section starting at 64 the column is cut at local height 2.
                    int rhs = resolvedAnchorY + ctx.surfaceDepths[xz] * this.surfaceDepthMultiplier;
                    activeMask.clearColumnBelow(xz, rhs - ctx.sectionStartY);
                    columnWord &= columnWord - 1L;
                }
            }
            return;
        }

        long[] words = activeMask.words();
        for(int wordIndex = 0; wordIndex < 64; ++wordIndex) {
            long word = words[wordIndex];
            while(word != 0L) {
                int bit = Long.numberOfTrailingZeros(word);
                int index = (wordIndex << 6) + bit;
                // Each Y layer spans 256 bits, so index >> 8 is the local Y and index & 255 the
                // column. Index 300 is layer 1, column 44.
                int globalY = ctx.sectionStartY + (index >> 8);
                int lhs = globalY + ctx.stoneDepthAbove[index];
                int rhs = resolvedAnchorY + ctx.surfaceDepths[index & 255] * this.surfaceDepthMultiplier;
                if (lhs < rhs) {
                    activeMask.clear(index);
                }
                word &= word - 1L;
            }
        }
    }

    public int requirements() {
        int req = 8;
        // Flags are ORed, so stone-depth mode reports 10 and column mode 8.
        if (this.addStoneDepth) req |= 2;
        return req;
    }
}
