/*
 * Implementers report whether they can use the transactional sandbox; the default answer is true.
 */
package dev.evtetec.generator_accelerator.common.worldgen.profile;

public interface WorldgenTransactionalCandidate {
    default boolean gaCanUseTransactionalSandbox() {
        return true;
    }
}
