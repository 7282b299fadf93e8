package dev.evtetec.generator_accelerator.common.surface.compiler;

/** Time spent per kind of surface condition, summed while the game runs. */
final class SurfaceMetrics {
    private static final java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.atomic.LongAdder> TIMES = new java.util.concurrent.ConcurrentHashMap<>();

    private SurfaceMetrics() {}

    static long startTimer() {
        return System.nanoTime();
    }

    static void recordConditionTime(String kind, long start) {
        TIMES.computeIfAbsent(kind, key -> new java.util.concurrent.atomic.LongAdder()).add(System.nanoTime() - start);
    }
}
