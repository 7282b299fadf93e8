package dev.evtetec.generator_accelerator.common.worldgen.commit;

/** A command that a {@link CommitApplier} applies when a worldgen commit is published. */
public interface GACommitCommand<T> {
}
