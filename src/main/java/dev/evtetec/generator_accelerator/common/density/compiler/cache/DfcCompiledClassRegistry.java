package dev.evtetec.generator_accelerator.common.density.compiler.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the compiler emitted for each compiled class, keyed by class name (a hidden class's name without its
 * {@code /0x...} suffix).
 */
public final class DfcCompiledClassRegistry {
    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private DfcCompiledClassRegistry() {}

    public record Entry(String sourceRootClass, boolean latticeEmitted, boolean slabInnerProgramPresent,
                        boolean cellAddLatticeSpecialized, boolean cellAddExternSpecialized, String rootDebug) {}

    public static void register(String className, Entry entry) {
        ENTRIES.put(baseName(className), entry);
    }

    public static Entry lookup(String className) {
        return ENTRIES.get(baseName(className));
    }

    private static String baseName(String className) {
        int slash = className.indexOf('/');
        return slash < 0 ? className : className.substring(0, slash);
    }
}
