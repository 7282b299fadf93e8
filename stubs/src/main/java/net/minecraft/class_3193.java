// Stand-in for Minecraft's ChunkHolder (yarn ChunkHolder): a chunk's ticket level, its player provider (the chunk map)
// and its pending saves.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_3193 extends class_9761 {
    private final class_3897 field_17210;
    private int level;
    private CompletableFuture<?> field_51858 = CompletableFuture.completedFuture(null);

    public class_3193(class_1923 pos, int level, class_3897 playerProvider) {
        super(pos);
        this.level = level;
        this.field_17210 = playerProvider;
    }

    public int method_14005() {
        return this.level;
    }

    /** isReadyForSaving: no save of the chunk is pending. */
    public boolean method_60436() {
        return this.field_51858.isDone();
    }

    /** addSaveDependency */
    public void method_39967(CompletableFuture<?> dependency) {
        this.field_51858 = this.field_51858.thenCombine(dependency, (first, second) -> null);
    }

    /** PlayerProvider: what the chunk map is to its holders. */
    public interface class_3897 {
    }
}
