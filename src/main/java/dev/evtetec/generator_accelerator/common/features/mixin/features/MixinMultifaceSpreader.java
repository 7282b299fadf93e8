/*
 * Replaces the spreading methods of class_7118 with loop-based versions built on shared helpers.
 * Each public overwrite either tests or applies candidate positions produced by
 * ga$getScratchSpreadFromFaceTowardDirection, and every write goes through ga$spreadToFace.
 * Candidates are written into a per-thread GAMultifaceSpreadScratch rather than into new objects,
 * so a candidate holds only until the next one is built on that thread. For that reason the
 * methods that return an Optional first copy it with ga$copySpreadPos. Random orderings come from
 * two per-thread arrays that ga$shuffleInto refills, and every rule check is delegated to
 * field_37596.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import dev.evtetec.generator_accelerator.common.features.GAMultifaceSpreadScratch;
import dev.evtetec.generator_accelerator.common.features.GAMultifaceSpreaderAccess;
import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import java.util.Optional;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_7118;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_7118.class, priority = 999)
public abstract class MixinMultifaceSpreader implements GAMultifaceSpreaderAccess {

    /**
     * Supplies every rule the overwrites consult: which faces may spread (method_41464), the state
     * checks in the candidate search, the spread types and their order (method_41460), the default
     * candidate test (method_41457) and the final write (method_41461).
     */
    @Shadow @Final private class_7118.class_7120 field_37596;

    /**
     * Fixed order of the six class_2350 values; the deterministic loops walk it as is, and
     * ga$shuffleInto copies it before each shuffle so a shuffle always starts from this order.
     */
    @Unique
    private static final class_2350[] GA$DIRECTIONS = {
            class_2350.field_11033,
            class_2350.field_11036,
            class_2350.field_11043,
            class_2350.field_11035,
            class_2350.field_11039,
            class_2350.field_11034
    };

    /**
     * Kept apart from GA$SHUFFLED_DIRECTIONS because method_41450 is still iterating this array
     * while ga$spreadFromFaceTowardRandomDirection reshuffles the other one; sharing a single
     * array would reorder the faces in the middle of that loop.
     */
    @Unique
    private static final ThreadLocal<class_2350[]> GA$SHUFFLED_FACES =
            ThreadLocal.withInitial(() -> new class_2350[GA$DIRECTIONS.length]);

    @Unique
    private static final ThreadLocal<class_2350[]> GA$SHUFFLED_DIRECTIONS =
            ThreadLocal.withInitial(() -> new class_2350[GA$DIRECTIONS.length]);

    /**
     * One scratch per thread, refilled by ga$scratchSpreadPos for every candidate built on that
     * thread.
     */
    @Unique
    private static final ThreadLocal<GAMultifaceSpreadScratch> GA$SPREAD_SCRATCH =
            ThreadLocal.withInitial(GAMultifaceSpreadScratch::new);

    /**
     * Only tests, never writes: returns true at the first direction, in GA$DIRECTIONS order, that
     * yields a candidate passing method_41457 for this face.
     */
    @Overwrite
    public boolean method_41443(class_2680 state, class_1922 level, class_2338 pos, class_2350 face) {
        class_2350[] directions = GA$DIRECTIONS;
        for (int i = 0; i < directions.length; i++) {
            if (ga$getScratchSpreadFromFaceTowardDirection(state, level, pos, face, directions[i]) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries faces in shuffled order and skips those that method_41464 rejects; each allowed face
     * spreads toward a shuffled direction with markForPostprocessing false, and the first
     * successful write ends the search and is copied out of the scratch.
     */
    @Overwrite
    public Optional<class_7118.class_7121> method_41450(class_2680 state, class_1936 level, class_2338 pos, class_5819 random) {
        class_2350[] faces = ga$shuffledFaces(random);

        for (int i = 0; i < faces.length; i++) {
            class_2350 face = faces[i];
            if (this.field_37596.method_41464(state, face)) {
                class_7118.class_7121 spreadPos = ga$spreadFromFaceTowardRandomDirection(state, level, pos, face, random, false);
                if (spreadPos != null) {
                    return Optional.of(ga$copySpreadPos(spreadPos));
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Counts every successful write over all allowed faces, trying each face in every direction of
     * GA$DIRECTIONS; unlike the random variant it keeps going after a success, so it can write
     * several times, and it returns 0 when no face is allowed.
     */
    @Overwrite
    public long method_41452(class_2680 state, class_1936 level, class_2338 pos, boolean markForPostprocessing) {
        long count = 0L;
        class_2350[] directions = GA$DIRECTIONS;
        for (int i = 0; i < directions.length; i++) {
            class_2350 face = directions[i];
            if (this.field_37596.method_41464(state, face)) {
                count += ga$spreadFromFaceTowardAllDirections(state, level, pos, face, markForPostprocessing);
            }
        }
        return count;
    }

    /**
     * Spreads one given face toward a randomly ordered direction; the result is copied because the
     * candidate it refers to is rebuilt in the scratch by the next search.
     */
    @Overwrite
    public Optional<class_7118.class_7121> method_41447(
            class_2680 state,
            class_1936 level,
            class_2338 pos,
            class_2350 face,
            class_5819 random,
            boolean markForPostprocessing
    ) {
        class_7118.class_7121 spreadPos = ga$spreadFromFaceTowardRandomDirection(
                state,
                level,
                pos,
                face,
                random,
                markForPostprocessing
        );
        return spreadPos == null ? Optional.empty() : Optional.of(ga$copySpreadPos(spreadPos));
    }

    /**
     * With a fixed face and direction, a write happens only when a candidate is found, and the
     * Optional carries a copy only when that write succeeded.
     */
    @Overwrite
    public Optional<class_7118.class_7121> method_41446(
            class_2680 state,
            class_1936 level,
            class_2338 pos,
            class_2350 face,
            class_2350 direction,
            boolean markForPostprocessing
    ) {
        class_7118.class_7121 spreadPos = ga$getScratchSpreadFromFaceTowardDirection(state, level, pos, face, direction);
        if (spreadPos != null && ga$spreadToFace(level, spreadPos, markForPostprocessing)) {
            return Optional.of(ga$copySpreadPos(spreadPos));
        }
        return Optional.empty();
    }

    /**
     * Search only: the caller's spreadPredicate takes the place of field_37596's method_41457, and
     * nothing is written.
     */
    @Overwrite
    public Optional<class_7118.class_7121> method_41445(
            class_2680 state,
            class_1922 level,
            class_2338 pos,
            class_2350 face,
            class_2350 direction,
            class_7118.class_7122 spreadPredicate
    ) {
        class_7118.class_7121 spreadPos = ga$getScratchSpreadFromFaceTowardDirection(
                state,
                level,
                pos,
                face,
                direction,
                spreadPredicate
        );
        return spreadPos == null ? Optional.empty() : Optional.of(ga$copySpreadPos(spreadPos));
    }

    /**
     * On success the caller's spreadPos is returned as given; no copy is made here.
     */
    @Overwrite
    public Optional<class_7118.class_7121> method_41441(class_1936 level, class_7118.class_7121 spreadPos, boolean markForPostprocessing) {
        return ga$spreadToFace(level, spreadPos, markForPostprocessing) ? Optional.of(spreadPos) : Optional.empty();
    }

    /**
     * Shared loop of method_41450 and method_41447: directions are tried in shuffled order until
     * one gives a candidate that ga$spreadToFace writes. The returned value is that candidate as
     * produced by the search, so callers copy it before another candidate is built.
     */
    @Unique
    @Nullable
    private class_7118.class_7121 ga$spreadFromFaceTowardRandomDirection(
            class_2680 state,
            class_1936 level,
            class_2338 pos,
            class_2350 face,
            class_5819 random,
            boolean markForPostprocessing
    ) {
        // Shuffling makes five random draws before any candidate is built, even when the first
        // direction succeeds.
        class_2350[] directions = ga$shuffledDirections(random);
        for (int i = 0; i < directions.length; i++) {
            class_7118.class_7121 spreadPos = ga$getScratchSpreadFromFaceTowardDirection(state, level, pos, face, directions[i]);
            if (spreadPos != null && ga$spreadToFace(level, spreadPos, markForPostprocessing)) {
                return spreadPos;
            }
        }
        return null;
    }

    /**
     * Same search as ga$spreadFromFaceTowardRandomDirection, exposed through
     * GAMultifaceSpreaderAccess for callers that need only success or failure, so no copy or
     * Optional is created.
     */
    @Override
    public boolean ga$spreadFromFaceTowardRandomDirectionNoResult(
            class_2680 state,
            class_1936 level,
            class_2338 pos,
            class_2350 face,
            class_5819 random,
            boolean markForPostprocessing
    ) {
        class_2350[] directions = ga$shuffledDirections(random);
        for (int i = 0; i < directions.length; i++) {
            class_7118.class_7121 spreadPos = ga$getScratchSpreadFromFaceTowardDirection(state, level, pos, face, directions[i]);
            if (spreadPos != null && ga$spreadToFace(level, spreadPos, markForPostprocessing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts successes for one face over the fixed direction order; each direction is tried once,
     * so the count is at most six.
     */
    @Unique
    private long ga$spreadFromFaceTowardAllDirections(
            class_2680 state,
            class_1936 level,
            class_2338 pos,
            class_2350 face,
            boolean markForPostprocessing
    ) {
        long count = 0L;
        class_2350[] directions = GA$DIRECTIONS;
        for (int i = 0; i < directions.length; i++) {
            class_7118.class_7121 spreadPos = ga$getScratchSpreadFromFaceTowardDirection(state, level, pos, face, directions[i]);
            if (spreadPos != null && ga$spreadToFace(level, spreadPos, markForPostprocessing)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the first candidate that passes method_41457, or null; the result comes from the
     * per-thread scratch and holds only until the next ga$scratchSpreadPos call on this thread.
     */
    @Unique
    @Nullable
    private class_7118.class_7121 ga$getScratchSpreadFromFaceTowardDirection(
            class_2680 state,
            class_1922 level,
            class_2338 pos,
            class_2350 face,
            class_2350 direction
    ) {
        // A direction whose method_10166 result is the same object as face's is rejected before
        // any state check.
        if (direction.method_10166() == face.method_10166()) {
            return null;
        }
        // Continues only if method_41462 accepts the state, or if method_41463 is true for face
        // and false for direction; && binds tighter than ||, so those last two tests form a single
        // clause.
        if (!(this.field_37596.method_41462(state)
                || this.field_37596.method_41463(state, face) && !this.field_37596.method_41463(state, direction))) {
            return null;
        }
        // Spread types are tried in the order method_41460 returns them, and the first that passes
        // wins, so that order sets the preference.
        class_7118.class_7123[] spreadTypes = this.field_37596.method_41460();
        for (int i = 0; i < spreadTypes.length; i++) {
            class_7118.class_7121 spreadPos = ga$scratchSpreadPos(spreadTypes[i], pos, direction, face);
            // Each candidate overwrites the scratch, so a rejected one is simply replaced on the
            // next pass.
            if (this.field_37596.method_41457(level, pos, spreadPos)) {
                return spreadPos;
            }
        }
        return null;
    }

    /**
     * Same gate and loop as the five-argument overload, except that each candidate is judged by
     * spreadPredicate.test with the same level, pos and candidate.
     */
    @Unique
    @Nullable
    private class_7118.class_7121 ga$getScratchSpreadFromFaceTowardDirection(
            class_2680 state,
            class_1922 level,
            class_2338 pos,
            class_2350 face,
            class_2350 direction,
            class_7118.class_7122 spreadPredicate
    ) {
        if (direction.method_10166() == face.method_10166()) {
            return null;
        }
        if (!(this.field_37596.method_41462(state)
                || this.field_37596.method_41463(state, face) && !this.field_37596.method_41463(state, direction))) {
            return null;
        }
        class_7118.class_7123[] spreadTypes = this.field_37596.method_41460();
        for (int i = 0; i < spreadTypes.length; i++) {
            class_7118.class_7121 spreadPos = ga$scratchSpreadPos(spreadTypes[i], pos, direction, face);
            if (spreadPredicate.test(level, pos, spreadPos)) {
                return spreadPos;
            }
        }
        return null;
    }

    @Unique
    private boolean ga$spreadToFace(class_1936 level, class_7118.class_7121 spreadPos, boolean markForPostprocessing) {
        // A position that GAWorldGenRegionAccess.canWriteWithoutLogging rejects counts as a failed
        // spread: the block state is not read and method_41461 is not called.
        if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, spreadPos.comp_534())) {
            return false;
        }
        // The state now at the target is read just before the write and passed to method_41461.
        class_2680 state = level.method_8320(spreadPos.comp_534());
        return this.field_37596.method_41461(level, spreadPos, state, markForPostprocessing);
    }

    @Unique
    private static class_2350[] ga$shuffledFaces(class_5819 random) {
        return ga$shuffleInto(GA$SHUFFLED_FACES.get(), random);
    }

    @Unique
    private static class_2350[] ga$shuffledDirections(class_5819 random) {
        return ga$shuffleInto(GA$SHUFFLED_DIRECTIONS.get(), random);
    }

    /**
     * Fisher-Yates shuffle into a reused array. The copy first resets out to GA$DIRECTIONS; then,
     * for j from 6 down to 2, slot j-1 is swapped with a slot k drawn by method_43048(j), five
     * draws in all. For example, if the first draw is 2, slots 5 and 2 swap, which puts
     * class_2350.field_11034 at index 2.
     */
    @Unique
    private static class_2350[] ga$shuffleInto(class_2350[] out, class_5819 random) {
        System.arraycopy(GA$DIRECTIONS, 0, out, 0, GA$DIRECTIONS.length);
        for (int j = out.length; j > 1; j--) {
            int k = random.method_43048(j);
            class_2350 previous = out[j - 1];
            out[j - 1] = out[k];
            out[k] = previous;
        }
        return out;
    }

    /**
     * Fills the thread's scratch for one spread type. field_37598 pairs pos with direction and a
     * zero offset. field_37599 keeps face and offsets by direction's method_10148, method_10164
     * and method_10165. Any other type uses direction.method_10153 and offsets by the sum of
     * direction and face.
     */
    @Unique
    private static class_7118.class_7121 ga$scratchSpreadPos(
            class_7118.class_7123 spreadType,
            class_2338 pos,
            class_2350 direction,
            class_2350 face
    ) {
        if (spreadType == class_7118.class_7123.field_37598) {
            return GA$SPREAD_SCRATCH.get().set(pos, direction, 0, 0, 0);
        }
        if (spreadType == class_7118.class_7123.field_37599) {
            return GA$SPREAD_SCRATCH.get().set(pos, face, direction.method_10148(), direction.method_10164(), direction.method_10165());
        }

        // For example, components (1, 0, 0) for direction and (0, -1, 0) for face give an offset
        // of (1, -1, 0).
        return GA$SPREAD_SCRATCH.get().set(
                pos,
                direction.method_10153(),
                direction.method_10148() + face.method_10148(),
                direction.method_10164() + face.method_10164(),
                direction.method_10165() + face.method_10165()
        );
    }

    /**
     * Builds a new class_7121 from the position's method_10062 and the same comp_535 value, so the
     * returned Optional does not share the per-thread scratch that later candidates refill.
     */
    @Unique
    private static class_7118.class_7121 ga$copySpreadPos(class_7118.class_7121 spreadPos) {
        return new class_7118.class_7121(spreadPos.comp_534().method_10062(), spreadPos.comp_535());
    }
}
