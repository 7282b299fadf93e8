package dev.evtetec.generator_accelerator.common.density.compiler.cache;

import net.minecraft.class_6910;

/**
 * Implementations must return exactly MISS_BITS on a miss; any other NaN counts as a hit.
 */
public interface DfcCellCacheAccess {

    /**
     * Attempts to return the value of the cell from the cache.
     * See {@link net.minecraft.class_6910.class_6912}
     *
     * @return value if a hit was obtained, otherwise {@link DfcCacheFastPath#CACHE_MISS}.
     */
    double dfc$tryDirectRead(class_6910.class_6912 ctx);
}
