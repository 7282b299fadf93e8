/*
 * Declares three optimizer action constants and carries no behavior of its own.
 */
package dev.evtetec.generator_accelerator.common.worldgen.optimizer;

public enum WorldgenOptimizerAction {
    ADMIT_FAST_PATH,
    FALLBACK,
    DEOPT
}
