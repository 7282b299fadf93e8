/*
 * Queued positions are suspended in delayed, bounded batches. ga$markForSuspensionCheck stamps
 * each queued position with a pass counter. After every method_20605 call returns, a capped scan
 * puts ripe holders from field_17213 into field_18807, runs the method_60440 body on them and
 * resets their proto-chunk futures. A holder becomes ripe once 100 passes have gone by since it
 * was last stamped.
 */
package dev.evtetec.generator_accelerator.common.chunks.mixin.compats.modernfix;

import dev.evtetec.generator_accelerator.common.chunks.compats.modernfix.GAIClearableChunkHolder;
import dev.evtetec.generator_accelerator.common.chunks.compats.modernfix.GAISuspendedHolderTrackingChunkMap;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1255;
import net.minecraft.class_1923;
import net.minecraft.class_3193;
import net.minecraft.class_3194;
import net.minecraft.class_3898;
import net.minecraft.class_8563;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3898.class)
public abstract class ModernFixChunkMapReleaseProtoChunksMixin implements GAISuspendedHolderTrackingChunkMap {

    @Unique
    private static final int GA$TICKS_TO_WAIT_BEFORE_SUSPENDING = 100;

    @Shadow @Final private Long2ObjectLinkedOpenHashMap<class_3193> field_17213;
    @Shadow @Final private Long2ObjectLinkedOpenHashMap<class_3193> field_18807;
    @Shadow @Final private class_1255<Runnable> field_17216;

    /**
     * Maps queued long positions to the counter value at which each was marked, or last found with
     * method_60436 false.
     */
    @Unique
    private final Long2IntOpenHashMap ga$protoChunksToDrop = new Long2IntOpenHashMap();
    /**
     * This counter advances once per pass. Int wraparound does no harm, because only differences
     * between counter values are compared.
     */
    @Unique
    private int ga$dropTickCounter = 0;

    @Inject(method = "method_20605(Ljava/util/function/BooleanSupplier;)V", at = @At("RETURN"))
    private void ga$dropProtoChunks(BooleanSupplier hasMoreTime, CallbackInfo ci) {
        int suspended = 0;
        int iterations = 0;
        ++this.ga$dropTickCounter;
        ObjectIterator<Long2IntMap.Entry> dropIterator = this.ga$protoChunksToDrop.long2IntEntrySet().fastIterator();
        // A pass stops after 50 suspensions or 500 visited entries. When no time is left, it still
        // runs while more than 1000 entries are queued, so a backlog keeps draining.
        while(dropIterator.hasNext() && suspended < 50 && iterations < 500 && (hasMoreTime.getAsBoolean() || this.ga$protoChunksToDrop.size() > 1000)) {
            ++iterations;
            Long2IntMap.Entry entry = dropIterator.next();
            long pos = entry.getLongKey();
            class_3193 holder = this.field_17213.get(pos);

            // An entry whose holder is gone, or whose method_14005 level fails this two-part
            // class_8563 check, is dropped below rather than waited on.
            if(holder != null && !class_8563.method_51830(holder.method_14005()).method_14014(class_3194.field_44855) && class_8563.method_51833(holder.method_14005())) {
                // If method_60436 fails, the entry is restamped and its wait starts over.
                if (!holder.method_60436()) {
                    entry.setValue(this.ga$dropTickCounter);
                } else if (this.ga$dropTickCounter - entry.getIntValue() >= GA$TICKS_TO_WAIT_BEFORE_SUSPENDING) {
                    dropIterator.remove();
                    this.field_18807.put(pos, holder);
                    // The cast after this call needs the holder to implement
                    // GAIClearableChunkHolder, or it throws ClassCastException.
                    this.ga$invokeScheduleUnloadBody(holder, pos);
                    ((GAIClearableChunkHolder)holder).ga$resetProtoChunkFutures();
                    ++suspended;
                }

            } else {
                dropIterator.remove();
            }
        }
    }

    // Interface implementation
    @Override
    public void ga$markForSuspensionCheck(class_1923 pos) {
        // Marking a position that is already queued overwrites its stamp and restarts its wait.
        this.ga$protoChunksToDrop.put(pos.method_8324(), this.ga$dropTickCounter);
    }

    @Override
    public Executor ga$getMainThreadExecutor() {
        return this.field_17216;
    }

    @Unique
    private void ga$invokeScheduleUnloadBody(class_3193 holder, long pos) {
        this.ga$getScheduleUnloadBody(holder, pos);
    }

    /**
     * Mixin generates this body as a call to the target's method_60440.
     */
    @Invoker("method_60440")
    protected abstract void ga$getScheduleUnloadBody(class_3193 holder, long pos);
}
