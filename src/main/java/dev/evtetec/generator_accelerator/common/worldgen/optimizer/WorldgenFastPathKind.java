/*
 * Declares four fast path kinds, with NONE first at ordinal zero.
 */
package dev.evtetec.generator_accelerator.common.worldgen.optimizer;

public enum WorldgenFastPathKind {
    NONE,
    DATA_PLAN,
    GENERATED_JAVA,
    NATIVE_VECTOR
}
