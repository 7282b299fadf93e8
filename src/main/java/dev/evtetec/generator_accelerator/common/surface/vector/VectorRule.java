/*
 * One-method contract that takes an int array of heights, a BitSet mask and a chunk context and
 * returns nothing.
 */
package dev.evtetec.generator_accelerator.common.surface.vector;

import java.util.BitSet;

public interface VectorRule {
    void apply(int[] heights, BitSet mask, VectorChunkContext ctx);
}
