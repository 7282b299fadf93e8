package dev.evtetec.generator_accelerator.common.density.compiler.cache;

/**
 * Optional extension for cell cache wrappers that can return a compiled filler.
 */
public interface DfcCellCacheCompiledFillerAccess {

    /**
     * Kept apart from DfcCellCacheAccess, so a wrapper may implement either or both.
     */
    DfcCellFillAccess dfc$getOrCompileCellFiller();
}
