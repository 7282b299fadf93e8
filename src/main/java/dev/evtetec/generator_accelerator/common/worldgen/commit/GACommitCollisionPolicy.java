/*
 * Declares three collision policy constants and no behavior of its own.
 */
package dev.evtetec.generator_accelerator.common.worldgen.commit;

public enum GACommitCollisionPolicy {
    FIRST_WRITE_WINS,
    LATER_WRITE_WINS,
    REJECT
}
