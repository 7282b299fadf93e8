/*
 * One-method contract that takes a BitSet mask and a chunk context and returns nothing.
 */
package dev.evtetec.generator_accelerator.common.surface.vector;

import java.util.BitSet;

public interface VectorCondition {
    void filter(BitSet mask, VectorChunkContext ctx);
}
