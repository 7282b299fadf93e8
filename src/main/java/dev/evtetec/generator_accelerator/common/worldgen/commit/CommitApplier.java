/*
 * A callback that applies one GACommitCommand and may throw any exception.
 */
package dev.evtetec.generator_accelerator.common.worldgen.commit;

@FunctionalInterface
public interface CommitApplier<T> {
    void apply(GACommitCommand<T> command) throws Exception;
}
