package dev.evtetec.generator_accelerator.common.density.compiler.cache;

import net.minecraft.class_6568;

/**
 * Fills a NoiseChunk cell array (index {@code ((cellHeight - 1 - y) * cellWidth + x) * cellWidth + z}).
 */
public interface DfcCellFillAccess {

    void dfc$fillCell(double[] out, class_6568 chunk);

    void dfc$accumulateCell(double[] out, class_6568 chunk);
}
