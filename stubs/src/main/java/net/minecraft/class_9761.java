// Stand-in for Minecraft's GenerationChunkHolder (yarn AbstractChunkHolder): a chunk's futures by generation status
// (the field keeps a plain name: the tree names none of its fields).
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class class_9761 {
    protected final class_1923 pos;
    protected final AtomicReferenceArray<CompletableFuture<class_2791>> chunkFuturesByStatus = new AtomicReferenceArray<>(12);

    protected class_9761(class_1923 pos) {
        this.pos = pos;
    }
}
