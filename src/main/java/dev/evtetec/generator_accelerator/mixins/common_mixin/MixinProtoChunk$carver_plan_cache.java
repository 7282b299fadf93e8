/*
 * Adds a per-chunk cache of carver plans with one slot for each class_2893.class_2894 constant,
 * indexed by ordinal. Each slot stores the seed together with the plan. A lookup returns the plan
 * only when the stored seed matches, so a different seed reads as a miss. The slot array is
 * created lazily with double-checked locking, and AtomicReferenceArray makes slot reads and writes
 * hand over whole entries between threads.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$CarverChunkCache;
import dev.evtetec.generator_accelerator.common.carver.CarverChunkPlan;
import dev.evtetec.generator_accelerator.common.carver.CarverChunkPlanCacheEntry;

import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.class_2839;
import net.minecraft.class_2893;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Caches carved block planning per chunk step to avoid redundant work across carvers.
 */
@Mixin(class_2839.class)
public class MixinProtoChunk$carver_plan_cache implements GA$CarverChunkCache {

    /**
     * It is volatile so that the unlocked first read in ga$getCarverPlanCache sees a fully
     * constructed array.
     */
    @Unique private volatile AtomicReferenceArray<CarverChunkPlanCacheEntry> ga$carverChunkPlanCache;

    @Override
    public @Nullable CarverChunkPlan ga$getCarverChunkPlan(class_2893.class_2894 step, long seed) {
        int index = step.ordinal();
        CarverChunkPlanCacheEntry entry = this.ga$getCarverPlanCache().get(index);
        if (entry != null && entry.seed() == seed) return entry.plan();
        return null;
    }

    @Override
    public void ga$setCarverChunkPlan(class_2893.class_2894 step, long seed, CarverChunkPlan plan) {
        int index = step.ordinal();
        // Replaces any earlier entry for this step, whatever its seed, so the last writer wins.
        this.ga$getCarverPlanCache().set(index, new CarverChunkPlanCacheEntry(seed, plan));
    }

    @Unique
    private AtomicReferenceArray<CarverChunkPlanCacheEntry> ga$getCarverPlanCache() {
        AtomicReferenceArray<CarverChunkPlanCacheEntry> cache = this.ga$carverChunkPlanCache;
        if (cache != null) return cache;

        // Checking again under the lock stops two threads that both saw null from installing
        // different arrays and losing entries.
        synchronized (this) {
            cache = this.ga$carverChunkPlanCache;
            if (cache == null) {
                cache = new AtomicReferenceArray<>(class_2893.class_2894.values().length);
                this.ga$carverChunkPlanCache = cache;
            }
            return cache;
        }
    }
}
