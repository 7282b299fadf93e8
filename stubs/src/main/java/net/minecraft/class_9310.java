// Stand-in for Minecraft's ChunkStatusTasks (yarn ChunkGenerating): the generation steps the mod hooks. The game's
// work in each step is not rebuilt here: each completes with the chunk as it is.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public class class_9310 {
    /** generateNoise */
    public static CompletableFuture<class_2791> method_57607(class_9312 context, class_9770 step, class_9762<class_9761> chunks, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    /** generateSpawn */
    public static CompletableFuture<class_2791> method_57613(class_9312 context, class_9770 step, class_9762<class_9761> chunks, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }

    /** full */
    public static CompletableFuture<class_2791> method_60556(class_9312 context, class_9770 step, class_9762<class_9761> chunks, class_2791 chunk) {
        return CompletableFuture.completedFuture(chunk);
    }
}
