// Stand-in for Minecraft's GenerationChunkHolder (yarn AbstractChunkHolder): a chunk's futures by generation status.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class class_9761 {
    protected final class_1923 field_51868;
    protected final AtomicReferenceArray<CompletableFuture<class_2791>> field_51872 = new AtomicReferenceArray<>(12);

    protected class_9761(class_1923 pos) {
        this.field_51868 = pos;
    }
}
