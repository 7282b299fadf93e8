package dev.evtetec.generator_accelerator.common.density.compiler.natives;

/**
 * Native noise handles for compiled density functions. No native noise exists here; compiled functions hold none.
 */
public final class NativeNoiseRegistry {

    private NativeNoiseRegistry() {}

    /** The native handles a compiled function samples its noises through. */
    public static final class HandleSet {
        private HandleSet() {}
    }
}
