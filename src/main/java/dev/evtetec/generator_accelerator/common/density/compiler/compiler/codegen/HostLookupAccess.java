package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

import java.lang.invoke.MethodHandles;

/**
 * Produces a full-privilege {@link MethodHandles.Lookup} whose lookup class
 * is {@code HostLookupAccess}.
 */
final class HostLookupAccess {

    private HostLookupAccess() {}

    /**
     * MethodHandles.lookup() is caller-sensitive, so the lookup class is this class.
     */
    static MethodHandles.Lookup lookup() {
        return MethodHandles.lookup();
    }

}
