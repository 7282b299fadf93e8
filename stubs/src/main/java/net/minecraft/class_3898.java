// Stand-in for Minecraft's ChunkMap (yarn ServerChunkLoadingManager): its holders, the holders waiting to unload and
// the main-thread executor. Tickets, saving and the unload queue are not rebuilt; an unloaded holder's position is
// kept in the unloaded set.
package net.minecraft;

import java.util.function.BooleanSupplier;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class class_3898 implements class_3193.class_3897 {
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_17213 = new Long2ObjectLinkedOpenHashMap<>();
    private final Long2ObjectLinkedOpenHashMap<class_3193> field_18807 = new Long2ObjectLinkedOpenHashMap<>();
    private final class_1255<Runnable> field_17216;
    public final LongSet unloaded = new LongOpenHashSet();

    public class_3898(class_1255<Runnable> mainThreadExecutor) {
        this.field_17216 = mainThreadExecutor;
    }

    public void addHolder(class_3193 holder) {
        this.field_17213.put(holder.field_51868.method_8324(), holder);
    }

    /** processUnloads (protected in vanilla): no ticket here drops a chunk on its own. */
    public void method_20605(BooleanSupplier hasMoreTime) {
    }

    /** The body of scheduleUnload's task: a holder ready for saving and still waiting is unloaded. */
    private void method_60440(class_3193 holder, long pos) {
        if (holder.method_60436() && this.field_18807.remove(pos, holder)) {
            this.unloaded.add(pos);
        }
    }
}
