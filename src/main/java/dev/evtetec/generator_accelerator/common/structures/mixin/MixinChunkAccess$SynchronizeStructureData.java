/*
 * Guards the chunk's two maps, field_34552 and field_34553, against concurrent access by wrapping
 * their getters and setters. Each map has its own StampedLock: single-key reads take the read
 * lock, and each mutator takes the write lock and then clears that map's cached snapshot. The
 * whole-map getters return an unmodifiable copy. That copy is built under the read lock and cached
 * in a volatile field until the next write, so repeated calls share one copy rather than the live
 * map.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.objects.Reference2ObjectOpenHashMap;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.locks.StampedLock;

import net.minecraft.class_1922;
import net.minecraft.class_2791;
import net.minecraft.class_2810;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_4543;
import net.minecraft.class_8527;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_2791.class)
public abstract class MixinChunkAccess$SynchronizeStructureData implements class_1922,  class_4543.class_4544, class_8527, class_2810 {

    @Shadow @Final @Mutable
    private Map<class_3195, class_3449> field_34552 = new Reference2ObjectOpenHashMap<>();

    @Shadow @Final @Mutable
    private Map<class_3195, LongSet> field_34553 = new Reference2ObjectOpenHashMap<>();


    /**
     * One lock per map, so writes to starts do not block readers of references, and the other way
     * round.
     */
    @Unique private final StampedLock bts$structureStartsLock = new StampedLock();
    @Unique private final StampedLock bts$structureReferencesLock = new StampedLock();

    /**
     * Cached read-only copies for the whole-map getters, where null means stale or not yet built.
     * They are volatile so a reader on the lock-free path sees either a fully built map or null.
     */
    @Unique private volatile Map<class_3195, class_3449> bts$structureStartsSnapshot;
    @Unique private volatile Map<class_3195, LongSet> bts$structureReferencesSnapshot;

    @WrapMethod(method = "method_12181(Lnet/minecraft/class_3195;)Lnet/minecraft/class_3449;")
    public class_3449 bts$getStartForStructure$synchronized(
            class_3195 structure,
            Operation<class_3449> original
    ) {
        // StampedLock is not reentrant, so the wrapped original must not itself call a
        // write-locked wrapper on the same map.
        long stamp = bts$structureStartsLock.readLock();
        try {
            return original.call(structure);
        } finally {
            bts$structureStartsLock.unlockRead(stamp);
        }
    }

    @WrapMethod(method = "method_12184(Lnet/minecraft/class_3195;Lnet/minecraft/class_3449;)V")
    public void bts$setStartForStructure$synchronized(
            class_3195 structure,
            class_3449 structureStart,
            Operation<Void> original
    ) {
        long stamp = bts$structureStartsLock.writeLock();
        try {
            original.call(structure, structureStart);
            // Cleared while the write lock is still held, so no reader can rebuild a snapshot
            // between the write and the invalidation.
            bts$structureStartsSnapshot = null;
        } finally {
            bts$structureStartsLock.unlockWrite(stamp);
        }
    }

    @WrapMethod(method = "method_12034(Ljava/util/Map;)V")
    public void bts$setAllStarts$synchronized(
            Map<class_3195, class_3449> map,
            Operation<Void> original
    ) {
        long stamp = bts$structureStartsLock.writeLock();
        try {
            original.call(map);
            bts$structureStartsSnapshot = null;
        } finally {
            bts$structureStartsLock.unlockWrite(stamp);
        }
    }

    @WrapMethod(method = "method_12016()Ljava/util/Map;")
    public Map<class_3195, class_3449> bts$getAllStarts$synchronized(
            Operation<Map<class_3195, class_3449>> original
    ) {
        // Lock-free fast path: after a write, the first call builds a copy, and later calls return
        // that same object until the next write nulls it.
        Map<class_3195, class_3449> snapshot = bts$structureStartsSnapshot;
        if (snapshot != null) {
            return snapshot;
        }

        long stamp = bts$structureStartsLock.readLock();
        try {
            // Checked again under the lock because another thread may have built the snapshot in
            // the meantime. Because the read lock is shared, two readers can still both build one;
            // the last assignment wins and both copies have the same contents.
            snapshot = bts$structureStartsSnapshot;
            if (snapshot == null) {
                // Copies field_34552 directly instead of calling original, so the result never
                // aliases the live map.
                snapshot = Collections.unmodifiableMap(
                        new Reference2ObjectOpenHashMap<>(field_34552)
                );
                bts$structureStartsSnapshot = snapshot;
            }
            return snapshot;
        } finally {
            bts$structureStartsLock.unlockRead(stamp);
        }
    }

    @WrapMethod(method = "method_12180(Lnet/minecraft/class_3195;)Lit/unimi/dsi/fastutil/longs/LongSet;")
    public LongSet bts$getReferencesForStructure$synchronized(
            class_3195 structure,
            Operation<LongSet> original
    ) {
        long stamp = bts$structureReferencesLock.readLock();
        try {
            return original.call(structure);
        } finally {
            bts$structureReferencesLock.unlockRead(stamp);
        }
    }

    @WrapMethod(method = "method_12182(Lnet/minecraft/class_3195;J)V")
    public void bts$addReferenceForStructure$synchronized(
            class_3195 structure,
            long reference,
            Operation<Void> original
    ) {
        long stamp = bts$structureReferencesLock.writeLock();
        try {
            original.call(structure, reference);
            // Invalidated under the write lock for the same reason as the starts snapshot.
            bts$structureReferencesSnapshot = null;
        } finally {
            bts$structureReferencesLock.unlockWrite(stamp);
        }
    }

    @WrapMethod(method = "method_12183(Ljava/util/Map;)V")
    public void bts$setAllReferences$synchronized(
            Map<class_3195, LongSet> map,
            Operation<Void> original
    ) {
        long stamp = bts$structureReferencesLock.writeLock();
        try {
            original.call(map);
            bts$structureReferencesSnapshot = null;
        } finally {
            bts$structureReferencesLock.unlockWrite(stamp);
        }
    }

    @WrapMethod(method = "method_12179()Ljava/util/Map;")
    public Map<class_3195, LongSet> bts$getAllReferences$synchronized(
            Operation<Map<class_3195, LongSet>> original
    ) {
        // Same snapshot scheme over field_34553; the copy holds the same LongSet objects as the
        // live map, not copies of them.
        Map<class_3195, LongSet> snapshot = bts$structureReferencesSnapshot;
        if (snapshot != null) {
            return snapshot;
        }

        long stamp = bts$structureReferencesLock.readLock();
        try {
            snapshot = bts$structureReferencesSnapshot;
            if (snapshot == null) {
                snapshot = Collections.unmodifiableMap(
                        new Reference2ObjectOpenHashMap<>(field_34553)
                );
                bts$structureReferencesSnapshot = snapshot;
            }
            return snapshot;
        } finally {
            bts$structureReferencesLock.unlockRead(stamp);
        }
    }
}
