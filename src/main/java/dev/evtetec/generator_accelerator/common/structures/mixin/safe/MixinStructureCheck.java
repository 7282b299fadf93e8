/*
 * Makes class_6832 usable from several threads by guarding its per-chunk reference map and its
 * per-structure check map with separate locks and rewriting the methods that touch them. A chunk
 * load stores its references and drops cached checks for that chunk. Lookups try loaded references
 * first, then method_39832, then the placement test, then a cached check. Adding a reference
 * copies the chunk's map instead of editing it, so maps handed to readers never change after
 * publication.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.safe;

import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_3195;
import net.minecraft.class_6832;
import net.minecraft.class_6833;
import net.minecraft.class_6874;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_6832.class, priority = 0)
public abstract class MixinStructureCheck {

    /**
     * Guards field_36237 only. In the code shown, neither lock is taken while the other is held.
     */
    @Unique
    private final Object generator_accelerator$loadedChunksLock = new Object();

    /**
     * Guards field_36238 only.
     */
    @Unique
    private final Object generator_accelerator$featureChecksLock = new Object();

    @Shadow @Final private Long2ObjectMap<Object2IntMap<class_3195>> field_36237;

    @Shadow @Final private Map<class_3195, Long2BooleanMap> field_36238;

    @Shadow @Final private long field_36235;

    @Shadow @Nullable private class_6833 method_39832(class_1923 chunkPos, class_3195 structure, boolean skipReferencedStructures, long chunkKey) { throw new AssertionError(); }
    @Shadow private boolean method_39829(class_1923 chunkPos, class_3195 structure) { throw new AssertionError(); }
    @Shadow private class_6833 method_39840(Object2IntMap<class_3195> structureRefs, class_3195 structure, boolean skipReferencedStructures) { throw new AssertionError(); }

    /**
     * Cancelling at HEAD replaces the original body entirely.
     */
    @Inject(method = "method_39828(JLit/unimi/dsi/fastutil/objects/Object2IntMap;)V", at = @At("HEAD"), cancellable = true)
    private void generator_accelerator$safeOnStructureLoad(long chunkKey, Object2IntMap<class_3195> structureRefs, CallbackInfo ci) {
        synchronized (generator_accelerator$loadedChunksLock) {
            this.field_36237.put(chunkKey, generator_accelerator$publishStructureRefs(structureRefs));
        }

        // Once the chunk's references are loaded, they answer later lookups, so cached checks for
        // that chunk are removed. A per-structure map left empty is dropped so it does not linger.
        synchronized (generator_accelerator$featureChecksLock) {
            for (Iterator<Long2BooleanMap> iterator = this.field_36238.values().iterator(); iterator.hasNext();) {
                Long2BooleanMap checksByChunk = iterator.next();
                checksByChunk.remove(chunkKey);
                if (checksByChunk.isEmpty()) {
                    iterator.remove();
                }
            }
        }

        // Skips the original method body.
        ci.cancel();
    }

    @Overwrite
    public class_6833 method_39831(class_1923 chunkPos, class_3195 structure, class_6874 structurePlacement, boolean skipNearbySearch) {
        long chunkKey = chunkPos.method_8324();
        Object2IntMap<class_3195> structureRefs = generator_accelerator$getLoadedChunk(chunkKey);
        if (structureRefs != null) {
            // Loaded references answer without consulting method_39832 or the placement test.
            return method_39840(structureRefs, structure, skipNearbySearch);
        }

        // A null result means method_39832 gave no answer, so the lookup falls through to the
        // placement test.
        class_6833 storageResult = method_39832(chunkPos, structure, skipNearbySearch, chunkKey);
        if (storageResult != null) {
            return storageResult;
        }

        // If the placement test fails for this chunk and field_36235, the result is field_36240
        // without running the feature check.
        if (!structurePlacement.method_56575(chunkPos.field_9181, chunkPos.field_9180, this.field_36235)) {
            return class_6833.field_36240;
        }

        boolean canGenerate = generator_accelerator$getOrComputeFeatureCheck(chunkPos, structure, chunkKey);
        // Another thread may have loaded the chunk while the feature check ran
        structureRefs = generator_accelerator$getLoadedChunk(chunkKey);
        if (structureRefs != null) {
            return method_39840(structureRefs, structure, skipNearbySearch);
        }

        return canGenerate ? class_6833.field_36241 : class_6833.field_36240;
    }

    @Overwrite
    public void method_39830(class_1923 chunkPos, class_3195 structure) {
        long chunkKey = chunkPos.method_8324();
        synchronized (generator_accelerator$loadedChunksLock) {
            Object2IntMap<class_3195> current = this.field_36237.get(chunkKey);
            // Published maps can be read outside the lock, so a new map is built instead of
            // editing one in place. The empty case also avoids copying the shared immutable empty
            // map.
            Object2IntOpenHashMap<class_3195> updated = current == null || current.isEmpty() ? new Object2IntOpenHashMap<>() : new Object2IntOpenHashMap<>(current);
            // If the structure is absent, its count becomes 0 + 1 = 1. An existing count of 2
            // becomes 3.
            updated.put(structure, updated.getOrDefault(structure, 0) + 1);
            this.field_36237.put(chunkKey, generator_accelerator$publishStructureRefs(updated));
        }
    }

    @Unique
    private Object2IntMap<class_3195> generator_accelerator$getLoadedChunk(long chunkKey) {
        // Only the get is locked. The returned map is used after release, which is why writers in
        // this class replace maps instead of changing them.
        synchronized (this.generator_accelerator$loadedChunksLock) {
            return this.field_36237.get(chunkKey);
        }
    }

    @Unique
    private boolean generator_accelerator$getOrComputeFeatureCheck(class_1923 chunkPos, class_3195 structure, long chunkKey) {
        synchronized (this.generator_accelerator$featureChecksLock) {
            Long2BooleanMap checksByChunk = this.field_36238.get(structure);
            // containsKey is needed because get returns false for an absent key, which cannot be
            // told apart from a stored false.
            if (checksByChunk != null && checksByChunk.containsKey(chunkKey)) {
                return checksByChunk.get(chunkKey);
            }
        }

        // Computed outside the lock; the first stored result wins
        boolean computed = method_39829(chunkPos, structure);

        // Two threads may both compute. The later one discards its own value and returns the
        // stored one, so every caller sees the same answer.
        synchronized (this.generator_accelerator$featureChecksLock) {
            // The per-structure map is created the first time a check for that structure is
            // stored.
            Long2BooleanMap checksByChunk = this.field_36238.computeIfAbsent(structure, ignored -> new Long2BooleanOpenHashMap());
            if (checksByChunk.containsKey(chunkKey)) {
                return checksByChunk.get(chunkKey);
            }
            checksByChunk.put(chunkKey, computed);
            return computed;
        }
    }

    @Unique
    private static Object2IntMap<class_3195> generator_accelerator$publishStructureRefs(Object2IntMap<class_3195> structureRefs) {
        // An empty map is replaced by the shared immutable empty map. method_39830 checks for this
        // case and never writes to it.
        if (structureRefs.isEmpty()) {
            return Object2IntMaps.emptyMap();
        }
        // trim shrinks the backing arrays to the current size. Maps of other types are returned
        // unchanged.
        if (structureRefs instanceof Object2IntOpenHashMap<?> openHashMap) {
            openHashMap.trim();
        }
        return structureRefs;
    }
}
