// Stand-in for Minecraft's ChunkHolder (yarn ChunkHolder): a chunk's ticket level and its pending saves
// (addSaveDependency keeps vanilla's name in plain words).
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_3193 extends class_9761 {
    protected final class_3898 chunkLoadingManager;
    private int level;
    protected CompletableFuture<?> saveSync = CompletableFuture.completedFuture(null);

    public class_3193(class_1923 pos, int level, class_3898 chunkLoadingManager) {
        super(pos);
        this.level = level;
        this.chunkLoadingManager = chunkLoadingManager;
    }

    public int method_14005() {
        return this.level;
    }

    /** isReadyForSaving: no save of the chunk is pending. */
    public boolean method_60436() {
        return this.saveSync.isDone();
    }

    public void addSaveDependency(CompletableFuture<?> dependency) {
        this.saveSync = this.saveSync.thenCombine(dependency, (first, second) -> null);
    }
}
