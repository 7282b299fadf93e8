/*
 * Replaces the fluid-spreading methods of class_3609 with versions that reuse per-thread scratch
 * objects and cache intermediate results. A tick enters at method_15725, which tries to move the
 * fluid to the position below and otherwise calls method_15744. Both method_15744 and method_15726
 * call ga$computeSpread, which scores each entry of GA$HORIZONTAL_DIRECTIONS with a recursive
 * slope search and keeps the sides tied for the shortest distance. Block states and hole checks
 * seen during one spread are cached per thread, keyed by the x/z offset from the starting
 * position. method_15727 derives the fluid a position should hold, using a bounded per-thread
 * cache of wall-passability results and per-instance memoized fluid states.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockStateExtension;
import dev.evtetec.generator_accelerator.common.fluid.GAFluidSpreadCache;

import it.unimi.dsi.fastutil.longs.Long2ByteLinkedOpenHashMap;
import it.unimi.dsi.fastutil.shorts.Short2BooleanMap;
import it.unimi.dsi.fastutil.shorts.Short2ObjectMap;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3609.class, priority = 999)
public abstract class MixinFlowingFluid$occlusion_cache {

    /**
     * Fixed capacity of the occlusion map; method_15732 evicts one entry before inserting once
     * this many are held.
     */
    @Unique
    private static final int GA$CACHE_SIZE = 200;
    /**
     * Sentinel returned by the occlusion map for absent keys; stored values are only 0 or 1, so
     * 127 always means a miss.
     */
    @Unique
    private static final byte GA$CACHE_MISS = 127;

    /**
     * Order matters: index i here is bit 1 << i in every spread mask and the slot i in
     * GA$SPREAD_FLUIDS and GA$SPREAD_STATES.
     */
    @Unique
    private static final class_2350[] GA$HORIZONTAL_DIRECTIONS = {
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    /**
     * One LRU map per thread, so lookups and evictions never touch another thread's entries.
     */
    @Unique
    private static final ThreadLocal<Long2ByteLinkedOpenHashMap> GA$OCCLUSION_CACHE = ThreadLocal.withInitial(() -> {
        // Fixed-capacity LRU map: growing is suppressed, the oldest entry is evicted instead
        Long2ByteLinkedOpenHashMap cache = new Long2ByteLinkedOpenHashMap(GA$CACHE_SIZE) {
            @Override
            protected void rehash(int newSize) {
            }
        };
        cache.defaultReturnValue(GA$CACHE_MISS);
        return cache;
    });

    /**
     * Cursor used by method_15727 and method_15740 to visit the neighbours of a position.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$FLUID_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    /**
     * Side cursor for ga$computeSpread; method_15744 reuses it after ga$computeSpread returns,
     * resetting it before each use.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SPREAD_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    /**
     * Shared by all recursion depths; every use sets it with method_25505 immediately before
     * reading, so overwrites by deeper calls do no harm.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SPREAD_BELOW_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    /**
     * One cursor per search depth, grown on demand by ga$slopePos.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339[]> GA$SLOPE_POSITIONS = ThreadLocal.withInitial(() -> ga$newMutablePosArray(8));
    /**
     * The single map handed out by method_15726 on this thread; each call clears and refills it.
     */
    @Unique
    private static final ThreadLocal<EnumMap<class_2350, class_3610>> GA$SPREAD_RESULT = ThreadLocal.withInitial(() -> new EnumMap<>(class_2350.class));
    @Unique
    private static final ThreadLocal<class_3610[]> GA$SPREAD_FLUIDS = ThreadLocal.withInitial(() -> new class_3610[GA$HORIZONTAL_DIRECTIONS.length]);
    @Unique
    private static final ThreadLocal<class_2680[]> GA$SPREAD_STATES = ThreadLocal.withInitial(() -> new class_2680[GA$HORIZONTAL_DIRECTIONS.length]);
    @Unique
    private static final ThreadLocal<GAFluidSpreadCache> GA$SPREAD_CACHE = ThreadLocal.withInitial(GAFluidSpreadCache::new);

    /**
     * Lazily filled by ga$getSourceCached; these are instance fields, not per-thread, so every
     * caller on this instance sees them.
     */
    @Unique
    private class_3610 ga$sourceStill;
    @Unique
    private class_3610 ga$sourceFalling;
    /**
     * Nine slots cover amounts 0 through 8; ga$getFlowingCached bypasses the array for other
     * amounts.
     */
    @Unique
    private final class_3610[] ga$flowingStill = new class_3610[9];
    @Unique
    private final class_3610[] ga$flowingFalling = new class_3610[9];

    @Shadow
    public abstract class_3610 method_15728(int amount, boolean falling);

    @Shadow
    public abstract class_3611 method_15750();

    @Shadow
    public abstract class_3610 method_15729(boolean falling);

    @Shadow
    protected abstract boolean method_15737(class_1937 level);

    @Shadow
    protected abstract int method_15739(class_4538 level);

    @Shadow
    protected abstract int method_15733(class_4538 level);

    @Shadow
    protected abstract boolean method_15738(class_1922 level, class_2338 fromPos, class_2680 fromState, class_2350 direction, class_2338 toPos, class_2680 toState, class_3610 toFluid, class_3611 fluid);

    @Shadow
    protected abstract void method_15745(class_1936 level, class_2338 pos, class_2680 state, class_2350 direction, class_3610 fluid);

    /**
     * The body never runs; Mixin binds this shadow to the target's own method.
     */
    @Shadow private boolean method_15746(class_1922 level, class_3611 fluid, class_2338 fromPos, class_2680 fromState, class_2350 direction, class_2338 toPos, class_2680 toState, class_3610 toFluid) {
        throw new RuntimeException();
    }

    @Shadow private boolean method_15736(class_1922 level, class_3611 fluid, class_2338 fromPos, class_2680 fromState, class_2338 toPos, class_2680 toState) {
        throw new RuntimeException();
    }

    /**
     * Collects the sides chosen by ga$computeSpread into a reused per-thread map.
     */
    @Overwrite
    protected Map<class_2350, class_3610> method_15726(class_1937 level, class_2338 pos, class_2680 state) {
        // Cleared first because the same map object is reused on each call on this thread.
        EnumMap<class_2350, class_3610> result = GA$SPREAD_RESULT.get();
        result.clear();

        class_3610[] spreadFluids = GA$SPREAD_FLUIDS.get();
        class_2680[] spreadStates = GA$SPREAD_STATES.get();
        int spreadMask = ga$computeSpread(level, pos, state, spreadFluids, spreadStates);
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            // A set bit alone is not enough; slots for sides that were never accepted stay null.
            if ((spreadMask & (1 << i)) != 0 && spreadFluids[i] != null) {
                result.put(GA$HORIZONTAL_DIRECTIONS[i], spreadFluids[i]);
            }
        }

        // Callers receive the shared per-thread map, so they must finish with it before the next
        // call on the same thread replaces its contents.
        return result;
    }

    /**
     * Returns a bitmask of the sides tied for the smallest slope distance and fills spreadFluids
     * and spreadStates at those indices. Example: passable sides 0, 1 and 2 with distances 3, 1
     * and 1 give mask 1 after side 0, reset to 2 at side 1, then 6 at side 2.
     */
    @Unique
    private int ga$computeSpread(class_1937 level, class_2338 pos, class_2680 state, class_3610[] spreadFluids, class_2680[] spreadStates) {
        // Sentinel above any real distance. If every slope search also returns 1000, each passable
        // side still satisfies distance <= bestDistance, so all of them are selected.
        int bestDistance = 1000;
        int spreadMask = 0;
        GAFluidSpreadCache cache = GA$SPREAD_CACHE.get();
        // Cleared per call because its keys are offsets from this pos; entries from another origin
        // would map to the wrong blocks.
        cache.clear();

        class_3611 flowing = method_15750();
        class_2338.class_2339 sidePos = GA$SPREAD_POS.get();
        class_2338.class_2339 belowPos = GA$SPREAD_BELOW_POS.get();

        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            // Reset so slots of rejected sides stay null for method_15726 and method_15744.
            spreadFluids[i] = null;
            spreadStates[i] = null;

            class_2350 direction = GA$HORIZONTAL_DIRECTIONS[i];
            sidePos.method_25505(pos, direction);
            // Keyed relative to pos, matching the source argument later passed to the slope
            // search, so both share one cache.
            short cacheKey = ga$getCacheKey(pos, sidePos);
            class_2680 sideState = ga$cachedState(level, sidePos, cacheKey, cache.states);
            class_3610 sideFluid = sideState.method_26227();
            class_3610 newFluid = ga$fluidOrEmpty(method_15727(level, sidePos, sideState));

            // Sides that method_15746 rejects are left out of the mask entirely.
            if (method_15746(level, newFluid.method_15772(), pos, state, direction, sidePos, sideState, sideFluid)) {
                belowPos.method_25505(sidePos, class_2350.field_11033);
                boolean waterHole = ga$cachedWaterHole(level, flowing, sidePos, sideState, belowPos, cacheKey, cache.holes);
                // A hole right beside pos counts as distance 0; otherwise the search starts at
                // depth 1 and is told not to step back toward pos.
                int distance = waterHole ? 0 : ga$getSlopeDistanceFast(level, sidePos, 1, direction.method_10153(), sideState, pos, cache);

                if (distance < bestDistance) {
                    spreadMask = 0;
                    bestDistance = distance;
                }

                if (distance <= bestDistance) {
                    spreadFluids[i] = newFluid;
                    spreadStates[i] = sideState;
                    spreadMask |= 1 << i;
                }
            }
        }

        return spreadMask;
    }

    /**
     * Recursive slope search that reuses the given state and hole caches.
     */
    @Overwrite
    protected int method_15742(class_4538 level, class_2338 pos, int distance, class_2350 sourceDirection,
                               class_2680 state, class_2338 source, Short2ObjectMap<class_2680> stateCache,
                               Short2BooleanMap holeCache) {
        // A null state is treated as the default state of class_2246.field_10124, here and in the
        // helpers below.
        state = ga$stateOrAir(state);

        int bestDistance = 1000;
        class_3611 flowing = method_15750();
        int maxDistance = method_15733(level);
        class_2338.class_2339 belowPos = GA$SPREAD_BELOW_POS.get();
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            class_2350 direction = GA$HORIZONTAL_DIRECTIONS[i];
            // Skips the direction leading back to the previous position so the search does not
            // immediately return to it.
            if (direction == sourceDirection) {
                continue;
            }

            // Each depth owns its cursor because this frame's sidePos is passed to the recursive
            // call and must not be overwritten by it.
            class_2338.class_2339 sidePos = ga$slopePos(distance).method_25505(pos, direction);
            // Keys are offsets from source, not from pos, so a block reached by different paths
            // hits the same cache entry.
            short cacheKey = ga$getCacheKey(source, sidePos);
            class_2680 sideState = ga$cachedState(level, sidePos, cacheKey, stateCache);
            class_3610 sideFluid = sideState.method_26227();

            if (!method_15746(level, flowing, pos, state, direction, sidePos, sideState, sideFluid)) {
                continue;
            }

            boolean waterHole = ga$cachedWaterHole(level, flowing, sidePos, sideState, belowPos.method_25505(sidePos, class_2350.field_11033), cacheKey, holeCache);
            if (waterHole) {
                // The first hole found at this depth ends the search here, even if other
                // directions remain unchecked.
                return distance;
            }

            // Depth bound: recursion stops once distance reaches method_15733(level), returning
            // 1000 from that branch if no hole was seen.
            if (distance < maxDistance) {
                int recursiveDistance = method_15742(level, sidePos, distance + 1, direction.method_10153(), sideState, source, stateCache, holeCache);
                if (recursiveDistance < bestDistance) {
                    bestDistance = recursiveDistance;
                }
            }
        }

        return bestDistance;
    }

    /**
     * Same search as method_15742, but reads and fills the per-thread GAFluidSpreadCache instead
     * of fastutil maps.
     */
    @Unique
    private int ga$getSlopeDistanceFast(class_4538 level, class_2338 pos, int distance, class_2350 sourceDirection,
                                        class_2680 state, class_2338 source, GAFluidSpreadCache cache) {
        state = ga$stateOrAir(state);

        int bestDistance = 1000;
        class_3611 flowing = method_15750();
        int maxDistance = method_15733(level);
        class_2338.class_2339 belowPos = GA$SPREAD_BELOW_POS.get();
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            class_2350 direction = GA$HORIZONTAL_DIRECTIONS[i];
            if (direction == sourceDirection) {
                continue;
            }

            class_2338.class_2339 sidePos = ga$slopePos(distance).method_25505(pos, direction);
            short cacheKey = ga$getCacheKey(source, sidePos);
            class_2680 sideState = ga$cachedState(level, sidePos, cacheKey, cache.states);
            class_3610 sideFluid = sideState.method_26227();

            if (!method_15746(level, flowing, pos, state, direction, sidePos, sideState, sideFluid)) {
                continue;
            }

            boolean waterHole = ga$cachedWaterHole(level, flowing, sidePos, sideState, belowPos.method_25505(sidePos, class_2350.field_11033), cacheKey, cache.holes);
            if (waterHole) {
                return distance;
            }

            if (distance < maxDistance) {
                int recursiveDistance = ga$getSlopeDistanceFast(level, sidePos, distance + 1, direction.method_10153(), sideState, source, cache);
                if (recursiveDistance < bestDistance) {
                    bestDistance = recursiveDistance;
                }
            }
        }

        return bestDistance;
    }

    /**
     * Flows downward first, otherwise spreads to the sides.
     */
    @Overwrite
    protected void method_15725(class_1937 level, class_2338 pos, class_3610 state) {
        // Nothing to spread when method_15769 reports the fluid state as empty.
        if (state.method_15769()) {
            return;
        }

        class_2680 blockState = ga$stateOrAir(level.method_8320(pos));
        class_2338.class_2339 belowPos = GA$SPREAD_BELOW_POS.get().method_25505(pos, class_2350.field_11033);
        class_2680 belowState = ga$stateOrAir(level.method_8320(belowPos));
        // The fluid that would exist below, as derived by method_15727, decides which fluid type
        // method_15738 checks.
        class_3610 newFluid = ga$fluidOrEmpty(method_15727(level, belowPos, belowState));
        class_3611 newFluidType = newFluid.method_15772();
        if (method_15738(level, pos, blockState, class_2350.field_11033, belowPos, belowState,
                belowState.method_26227(), newFluidType)) {
            method_15745(level, belowPos.method_10062(), belowState, class_2350.field_11033, newFluid);
            // After flowing down, the fluid also spreads sideways when at least three neighbours
            // are sources of this fluid.
            if (method_15740(level, pos) >= 3) {
                method_15744(level, pos, state, blockState);
            }

            return;
        }

        // Sideways spread happens for a source state, or when method_15736 does not report a hole
        // below.
        if (state.method_15771() || !method_15736(level, newFluidType, pos, blockState, belowPos, belowState)) {
            method_15744(level, pos, state, blockState);
        }
    }

    @Overwrite
    private void method_15744(class_1937 level, class_2338 pos, class_3610 state, class_2680 blockState) {
        // Example: an amount of 3 and a method_15739 result of 1 give 2, so spreading continues; 1
        // and 1 give 0 and the method returns.
        int sideAmount = state.method_15761() - method_15739(level);
        // When this property is set, the amount check passes regardless of the level.
        if (state.method_11654(class_2741.field_12480)) {
            sideAmount = 7;
        }

        if (sideAmount <= 0) {
            return;
        }

        class_3610[] spreadFluids = GA$SPREAD_FLUIDS.get();
        class_2680[] spreadStates = GA$SPREAD_STATES.get();
        // blockState is the block at pos, passed as the from state for the passability checks in
        // the search.
        int spreadMask = ga$computeSpread(level, pos, blockState, spreadFluids, spreadStates);
        if (spreadMask == 0) {
            return;
        }

        class_2338.class_2339 sidePos = GA$SPREAD_POS.get();
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            if ((spreadMask & (1 << i)) == 0) {
                continue;
            }

            class_2350 direction = GA$HORIZONTAL_DIRECTIONS[i];
            class_3610 targetFluid = spreadFluids[i];
            // Skips set bits whose fluid slot was left null.
            if (targetFluid == null) {
                continue;
            }

            sidePos.method_25505(pos, direction);
            class_2680 sideState = spreadStates[i];
            // Falls back to a fresh read when no state was recorded for this side.
            if (sideState == null) {
                sideState = ga$stateOrAir(level.method_8320(sidePos));
            }
            // Rechecked because ga$computeSpread only filtered with method_15746; method_15738 is
            // the final check before placing.
            if (method_15738(level, pos, blockState, direction, sidePos, sideState, sideState.method_26227(), targetFluid.method_15772())) {
                method_15745(level, sidePos.method_10062(), sideState, direction, targetFluid);
            }
        }
    }

    /**
     * Counts adjacent sources inline and reuses cached fluid states.
     */
    @Overwrite
    protected class_3610 method_15727(class_1937 level, class_2338 pos, class_2680 state) {
        // Derives the fluid pos should hold from its horizontal neighbours, then the position
        // below, then above.
        state = ga$stateOrAir(state);
        class_2338.class_2339 cursor = GA$FLUID_POS.get();
        int amount = 0;
        int sourceCount = 0;
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            class_2350 direction = GA$HORIZONTAL_DIRECTIONS[i];
            cursor.method_25505(pos, direction);
            class_2680 sideState = ga$stateOrAir(level.method_8320(cursor));
            class_3610 sideFluid = sideState.method_26227();
            // Only neighbours holding this same fluid type contribute.
            if (!sideFluid.method_15772().method_15780((class_3609) (Object) this)) {
                continue;
            }

            // Neighbours separated by a wall, as decided by method_15732, neither count as sources
            // nor raise the amount.
            if (!method_15732(direction, level, pos, state, cursor, sideState)) {
                continue;
            }

            if (sideFluid.method_15771()) {
                sourceCount++;
            }

            amount = Math.max(amount, sideFluid.method_15761());
        }

        // Example: two reachable source neighbours with a block below for which method_51367 is
        // true produce a non-falling source; a single source neighbour never does.
        if (method_15737(level) && sourceCount >= 2) {
            cursor.method_25505(pos, class_2350.field_11033);
            class_2680 belowState = ga$stateOrAir(level.method_8320(cursor));
            class_3610 belowFluid = belowState.method_26227();
            if (belowState.method_51367() || ga$isSourceBlockOfThisType(belowFluid)) {
                return ga$getSourceCached(false);
            }
        }

        // Fluid of this type above, with a passable boundary, yields the full amount 8 with the
        // falling flag set.
        cursor.method_25505(pos, class_2350.field_11036);
        class_2680 aboveState = ga$stateOrAir(level.method_8320(cursor));
        class_3610 aboveFluid = aboveState.method_26227();
        if (!aboveFluid.method_15769()
                && aboveFluid.method_15772().method_15780((class_3609) (Object) this)
                && method_15732(class_2350.field_11036, level, pos, state, cursor, aboveState)) {
            return ga$getFlowingCached(8, true);
        }

        // Example: the strongest reachable neighbour at 7 with a method_15739 result of 1 gives 6;
        // a result of 0 or less yields the empty fluid state.
        int flowingAmount = amount - method_15739(level);
        return flowingAmount <= 0 ? class_3612.field_15906.method_15785() : ga$getFlowingCached(flowingAmount, false);
    }

    @Overwrite
    private int method_15740(class_4538 level, class_2338 pos) {
        class_2338.class_2339 cursor = GA$FLUID_POS.get();
        int count = 0;
        for (int i = 0; i < GA$HORIZONTAL_DIRECTIONS.length; i++) {
            cursor.method_25505(pos, GA$HORIZONTAL_DIRECTIONS[i]);
            if (ga$isSourceBlockOfThisType(ga$stateOrAir(level.method_8320(cursor)).method_26227())) {
                count++;
            }
        }

        return count;
    }

    /**
     * Keeps the same wall occlusion result while caching it for blocks without dynamic shapes.
     */
    @Overwrite
    private boolean method_15732(class_2350 direction, class_1922 level, class_2338 fromPos, class_2680 fromState,
                                 class_2338 toPos, class_2680 toState) {
        fromState = ga$stateOrAir(fromState);
        toState = ga$stateOrAir(toState);
        // Results are cached only when method_9543 is false for both blocks; otherwise the shapes
        // are recomputed on every call.
        Long2ByteLinkedOpenHashMap cache = !fromState.method_26204().method_9543() && !toState.method_26204().method_9543()
                ? GA$OCCLUSION_CACHE.get()
                : null;
        long key = 0L;

        if (cache != null) {
            key = ga$occlusionKey(fromState, toState, direction);
            // Also marks the entry as most recently used, so it moves away from eviction.
            byte cached = cache.getAndMoveToFirst(key);
            if (cached != GA$CACHE_MISS) {
                return cached != 0;
            }
        }

        class_265 fromShape = fromState.method_26220(level, fromPos);
        class_265 toShape = toState.method_26220(level, toPos);
        boolean canPass = !class_259.method_1080(fromShape, toShape, direction);
        if (cache != null) {
            // rehash is disabled, so the map is kept at GA$CACHE_SIZE by dropping the least
            // recently used entry before inserting.
            if (cache.size() == GA$CACHE_SIZE) {
                cache.removeLastByte();
            }
            cache.putAndMoveToFirst(key, (byte) (canPass ? 1 : 0));
        }

        return canPass;
    }

    @Unique
    private static long ga$occlusionKey(class_2680 fromState, class_2680 toState, class_2350 direction) {
        // Masked so a negative id does not sign-extend into the upper bits.
        long fromId = GA$BlockStateExtension.get(fromState).bts$getFastId() & 0xFFFFFFFFL;
        long toId = GA$BlockStateExtension.get(toState).bts$getFastId() & 0xFFFFFFFFL;
        // The from id fills the high word, the to id is shifted left by four, and the direction
        // ordinal sits in the low four bits. Example: ids 5 and 3 with ordinal 2 give 21474836530.
        return (fromId << 32) ^ (toId << 4) ^ direction.ordinal();
    }

    @Unique
    private static short ga$getCacheKey(class_2338 origin, class_2338 target) {
        // Only x and z are used, so every position in one search is assumed to lie on the same y
        // level as origin.
        int dx = target.method_10263() - origin.method_10263();
        int dz = target.method_10260() - origin.method_10260();
        // Each offset is biased by 128 into one byte, dx high and dz low. Example: dx -1, dz 2
        // give 127 << 8 | 130 = 32642. Offsets outside -128..127 wrap.
        return (short) (((dx + 128) & 0xFF) << 8 | ((dz + 128) & 0xFF));
    }

    @Unique
    private static class_2680 ga$cachedState(class_4538 level, class_2338 pos, short key, Short2ObjectMap<class_2680> cache) {
        // Stored states are never null because of ga$stateOrAir, so null here always means absent.
        class_2680 state = cache.get(key);
        if (state != null) {
            return state;
        }

        state = level.method_8320(pos);
        state = ga$stateOrAir(state);
        cache.put(key, state);
        return state;
    }

    @Unique
    private static class_2680 ga$cachedState(class_4538 level, class_2338 pos, short key, GAFluidSpreadCache.StateCache cache) {
        class_2680 state = cache.get(key);
        if (state != null) {
            return state;
        }

        state = level.method_8320(pos);
        state = ga$stateOrAir(state);
        cache.put(key, state);
        return state;
    }

    @Unique
    private boolean ga$cachedWaterHole(class_1922 level, class_3611 fluid, class_2338 sidePos, class_2680 sideState,
                                       class_2338 belowPos, short key, Short2BooleanMap cache) {
        sideState = ga$stateOrAir(sideState);
        // containsKey is needed because get returns false for an absent key, which looks the same
        // as a stored false.
        if (cache.containsKey(key)) {
            return cache.get(key);
        }

        boolean waterHole = method_15736(level, fluid, sidePos, sideState, belowPos, ga$stateOrAir(level.method_8320(belowPos)));
        cache.put(key, waterHole);
        return waterHole;
    }

    @Unique
    private boolean ga$cachedWaterHole(class_1922 level, class_3611 fluid, class_2338 sidePos, class_2680 sideState,
                                       class_2338 belowPos, short key, GAFluidSpreadCache.BooleanCache cache) {
        sideState = ga$stateOrAir(sideState);
        // A negative index means the key is absent.
        int index = cache.indexOf(key);
        if (index >= 0) {
            return cache.valueAt(index);
        }

        boolean waterHole = method_15736(level, fluid, sidePos, sideState, belowPos, ga$stateOrAir(level.method_8320(belowPos)));
        cache.put(key, waterHole);
        return waterHole;
    }

    @Unique
    private static class_2680 ga$stateOrAir(class_2680 state) {
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    @Unique
    private static class_3610 ga$fluidOrEmpty(class_3610 fluidState) {
        return fluidState == null ? class_3612.field_15906.method_15785() : fluidState;
    }

    @Unique
    private boolean ga$isSourceBlockOfThisType(class_3610 fluidState) {
        return fluidState != null
                && fluidState.method_15772().method_15780((class_3609) (Object) this)
                && fluidState.method_15771();
    }

    @Unique
    private class_3610 ga$getSourceCached(boolean falling) {
        // Each of the two variants is computed once per instance and reused afterwards.
        class_3610 cached = falling ? ga$sourceFalling : ga$sourceStill;
        if (cached != null) {
            return cached;
        }

        cached = method_15729(falling);
        if (falling) {
            ga$sourceFalling = cached;
        } else {
            ga$sourceStill = cached;
        }

        return cached;
    }

    @Unique
    private class_3610 ga$getFlowingCached(int amount, boolean falling) {
        // Amounts outside 0..8 do not fit the arrays and are computed on every call.
        if (amount < 0 || amount >= ga$flowingStill.length) {
            return method_15728(amount, falling);
        }

        class_3610[] cache = falling ? ga$flowingFalling : ga$flowingStill;
        class_3610 cached = cache[amount];
        if (cached != null) {
            return cached;
        }

        cached = method_15728(amount, falling);
        cache[amount] = cached;
        return cached;
    }

    @Unique
    private static class_2338.class_2339 ga$slopePos(int depth) {
        class_2338.class_2339[] positions = GA$SLOPE_POSITIONS.get();
        // Doubles until depth fits. Example: depth 8 with length 8 grows to 16, filling slots 8 to
        // 15 with new cursors.
        if (depth >= positions.length) {
            int newLength = positions.length;
            while (depth >= newLength) {
                newLength <<= 1;
            }

            // Arrays.copyOf keeps the existing cursor objects, so cursors held by shallower
            // recursion frames stay the ones in use.
            positions = Arrays.copyOf(positions, newLength);
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] == null) {
                    positions[i] = new class_2338.class_2339();
                }
            }

            GA$SLOPE_POSITIONS.set(positions);
        }

        return positions[depth];
    }

    @Unique
    private static class_2338.class_2339[] ga$newMutablePosArray(int size) {
        // Fills every slot so ga$slopePos never hands out a null cursor.
        class_2338.class_2339[] positions = new class_2338.class_2339[size];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = new class_2338.class_2339();
        }

        return positions;
    }

}
