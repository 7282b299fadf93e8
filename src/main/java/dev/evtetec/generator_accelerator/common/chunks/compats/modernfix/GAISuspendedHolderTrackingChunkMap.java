/*
 * Lets positions be queued for a suspension check and exposes a main-thread executor.
 */
package dev.evtetec.generator_accelerator.common.chunks.compats.modernfix;

import java.util.concurrent.Executor;

import net.minecraft.class_1923;

public interface GAISuspendedHolderTrackingChunkMap {
    void ga$markForSuspensionCheck(class_1923 pos);

    Executor ga$getMainThreadExecutor();
}
