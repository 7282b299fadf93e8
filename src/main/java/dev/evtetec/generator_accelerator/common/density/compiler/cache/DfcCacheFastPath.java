/*
 * Reads a density value straight from a DfcCellCacheAccess cache when the function implements it,
 * and a miss is reported as the exact MISS_BITS pattern. tryWrapperDirectRead hands the miss back
 * to its caller, while computeWithOptionalDirectRead falls back to method_40464. Optional
 * LongAdder counters record how calls resolved.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.cache;

import java.util.concurrent.atomic.LongAdder;

import net.minecraft.class_6910;

public final class DfcCacheFastPath {

    /**
     * Callers detect a miss by comparing raw bits with this constant, as both methods do, not by
     * comparing doubles.
     */
    public static final long MISS_BITS = 0x7FF8_0000_0000_0001L;
    public static final double CACHE_MISS = Double.longBitsToDouble(MISS_BITS);

    private static final LongAdder ELIGIBLE_CALLS = new LongAdder();
    private static final LongAdder HITS = new LongAdder();
    private static final LongAdder MISSES = new LongAdder();
    private static final LongAdder DISABLED_FALLBACKS = new LongAdder();
    private static final LongAdder NON_ACCESS_FALLBACKS = new LongAdder();

    /**
     * This flag is read once at class initialisation, and only the value true, in any case, turns
     * counting on.
     */
    private static final boolean STATS_ENABLED =
            Boolean.getBoolean("ga.dfc.cacheFastPath.stats");

    private DfcCacheFastPath() {}

    /**
     * Returns CACHE_MISS for functions without the access interface, so the caller must check the
     * bits and compute the value itself.
     */
    public static double tryWrapperDirectRead(class_6910 extern, class_6910.class_6912 ctx) {
        if (extern instanceof DfcCellCacheAccess access) {
            if (STATS_ENABLED) ELIGIBLE_CALLS.increment();
            double v = access.dfc$tryDirectRead(ctx);
            if (STATS_ENABLED) {
                if (Double.doubleToRawLongBits(v) != MISS_BITS) HITS.increment();
                else MISSES.increment();
            }
            return v;
        }
        if (STATS_ENABLED) NON_ACCESS_FALLBACKS.increment();
        return CACHE_MISS;
    }

    public static double computeWithOptionalDirectRead(class_6910 extern, class_6910.class_6912 ctx) {
        if (extern instanceof DfcCellCacheAccess access) {
            if (STATS_ENABLED) ELIGIBLE_CALLS.increment();
            double v = access.dfc$tryDirectRead(ctx);
            if (Double.doubleToRawLongBits(v) != MISS_BITS) {
                if (STATS_ENABLED) HITS.increment();
                return v;
            }
            if (STATS_ENABLED) MISSES.increment();
        } else if (STATS_ENABLED) {
            NON_ACCESS_FALLBACKS.increment();
        }
        return extern.method_40464(ctx);
    }

    /**
     * Each counter is summed on its own, so under concurrent calls the five values do not form one
     * atomic snapshot.
     */
    public static Stats snapshotStats() {
        return new Stats(
                ELIGIBLE_CALLS.sum(),
                HITS.sum(),
                MISSES.sum(),
                DISABLED_FALLBACKS.sum(),
                NON_ACCESS_FALLBACKS.sum()
        );
    }

    public static void resetStats() {
        ELIGIBLE_CALLS.reset();
        HITS.reset();
        MISSES.reset();
        DISABLED_FALLBACKS.reset();
        NON_ACCESS_FALLBACKS.reset();
    }

    public record Stats(
            long eligibleCalls,
            long hits,
            long misses,
            long disabledFallbacks,
            long nonAccessFallbacks
    ) {}
}
