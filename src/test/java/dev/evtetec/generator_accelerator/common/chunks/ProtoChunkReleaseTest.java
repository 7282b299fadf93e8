/*
 * Ticks a class_3898 holding one GeneratingHolder at level 34 whose save future has completed, and
 * checks the unload timing. The holder must stay loaded through 99 calls of method_20605 and be
 * unloaded on the 100th. Only then must its generation future slot be cleared.
 */
package dev.evtetec.generator_accelerator.common.chunks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import it.unimi.dsi.fastutil.longs.LongSet;
import net.minecraft.class_1255;
import net.minecraft.class_1923;
import net.minecraft.class_3193;
import net.minecraft.class_3898;
import org.junit.jupiter.api.Test;

class ProtoChunkReleaseTest {

    /** A holder with a generation future, as one has once its chunk started generating. */
    private static final class GeneratingHolder extends class_3193 {
        GeneratingHolder(class_1923 pos, int level, class_3898 map) {
            super(pos, level, map);
            // Slot 3 of field_51872 gets a completed future, so hasFutures, which reads only that
            // slot, starts true.
            this.field_51872.set(3, CompletableFuture.completedFuture(null));
        }

        boolean hasFutures() {
            return this.field_51872.get(3) != null;
        }
    }

    @Test
    void aHolderBelowFullReadyToSaveIsUnloadedAfter100IdleTicksAndDropsItsFutures() {
        class_1255<Runnable> mainThread = new class_1255<>();
        class_3898 map = new class_3898(mainThread);
        class_1923 pos = new class_1923(4, -4);
        GeneratingHolder holder = new GeneratingHolder(pos, 34, map);
        map.addHolder(holder);
        CompletableFuture<Void> save = new CompletableFuture<>();
        // The save future is passed to method_39967 and completed. runTasks then runs the work
        // queued on the main-thread executor, so any completion handling is done before ticking
        // starts.
        holder.method_39967(save);
        save.complete(null);
        mainThread.runTasks();

        // Ticks 1 to 99 with a supplier that is always true must neither unload the holder nor
        // clear its futures.
        for (int tick = 1; tick < 100; tick++) {
            map.method_20605(() -> true);
        }
        assertEquals(LongSet.of(), map.unloaded);
        assertTrue(holder.hasFutures());
        // The 100th tick is the one expected to unload the position and release the holder's
        // future.
        map.method_20605(() -> true);
        assertEquals(LongSet.of(pos.method_8324()), map.unloaded);
        assertFalse(holder.hasFutures());
    }
}
