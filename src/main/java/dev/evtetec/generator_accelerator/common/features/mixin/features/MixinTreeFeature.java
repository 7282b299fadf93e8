/*
 * Replaces tree placement so the shadowed method_12775 collects root, trunk, foliage and decorator
 * positions into a per-thread TreeFeatureScratch instead of writing them piecemeal. The decorators
 * are then run, and a bounding box is taken over every collected position. Next, the distance
 * values of blocks within that box are rewritten by a breadth-first walk outward from the trunks.
 * Finally the resulting shape is handed to class_3499.method_20532. The scratch is begun before
 * generation and released in a finally block, so its state never leaks into the next tree on the
 * same thread.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import dev.evtetec.generator_accelerator.common.features.TreeFeatureScratch;
import dev.evtetec.generator_accelerator.common.worldgen.workspace.GAWorkspaceWriteBridge;
import dev.evtetec.generator_accelerator_native_raw.structures.NativeBlockPosTracker;

import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.OptionalInt;
import java.util.function.BiConsumer;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_244;
import net.minecraft.class_251;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2826;
import net.minecraft.class_2944;
import net.minecraft.class_3341;
import net.minecraft.class_3499;
import net.minecraft.class_4643;
import net.minecraft.class_4647;
import net.minecraft.class_4662;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_5867;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(
        value = class_2944.class,
        priority = 999
)
public abstract class MixinTreeFeature {

    @Shadow
    protected abstract boolean method_12775(class_5281 level, class_5819 random, class_2338 trunkPos, BiConsumer<class_2338, class_2680> rootSetter, BiConsumer<class_2338, class_2680> trunkSetter, class_4647.class_8179 foliageSetter, class_4643 config);

    /**
     * Cached once because an enum's values() returns a new array on every call.
     */
    @Unique
    private static final class_2350[] BTS$DIRS = class_2350.values();

    @Unique
    private static final ThreadLocal<LongArrayList[]> BTS$SHARED_QUEUES = ThreadLocal.withInitial(() -> {
        LongArrayList[] arr = new LongArrayList[7];
        for(int i=0; i<7; i++) arr[i] = new LongArrayList(256);
        return arr;
    });

    @Unique
    private static final ThreadLocal<TreeFeatureScratch> BTS$TREE_SCRATCH = ThreadLocal.withInitial(TreeFeatureScratch::new);

    @Overwrite
    public final boolean method_13151(class_5821<class_4643> pContext) {
        class_5281 level = pContext.method_33652();
        class_5819 random = pContext.method_33654();
        class_2338 origin = pContext.method_33655();
        class_4643 config = pContext.method_33656();

        TreeFeatureScratch scratch = BTS$TREE_SCRATCH.get();
        scratch.begin(level);

        try {
            LongArrayList roots = scratch.roots;
            LongArrayList trunks = scratch.trunks;
            NativeBlockPosTracker foliageTracker = scratch.foliage;
            LongArrayList decorations = scratch.decorators;

            // The setters come from the scratch, and the lists and tracker read afterwards belong
            // to the same scratch.
            boolean placed = this.method_12775(level, random, origin, scratch.rootSetter, scratch.trunkSetter, scratch.foliageSetter, config);

            // A tree with no trunk and no foliage positions counts as not placed, even if the
            // shadowed method reported success.
            if (!placed || (trunks.isEmpty() && foliageTracker.isEmpty())) {
                return false;
            }

            if (!config.field_21290.isEmpty()) {
                // The decorator context comes from the scratch and is cleared after the loop, so
                // it doesn't carry positions into the next use.
                class_4662.class_7402 decoratorContext = scratch.prepareDecoratorContext(random);

                for(int i = 0; i < config.field_21290.size(); i++) {
                    config.field_21290.get(i).method_23469(decoratorContext);
                }

                scratch.decoratorContext.clear();
            }

            // Roots, trunks and decorations are passed as varargs and the foliage tracker
            // separately, since it is read through getRecorded instead of a packed list.
            class_3341 box = bts$calculateBoundingBox(
                    foliageTracker, scratch.mutablePos,
                    roots,
                    trunks,
                    decorations
            );
            if (box == null) return false;

            class_251 shape = bts$updateLeavesFast(level, box, roots, trunks, decorations, scratch.mutablePos);
            // The box's minimum corner is passed with the shape because the shape's cells are
            // box-relative offsets.
            class_3499.method_20532(level, 3, shape, box.method_35415(), box.method_35416(), box.method_35417());

            return true;
        } finally {
            scratch.release();
        }
    }

    @Unique
    private static class_251 bts$updateLeavesFast(class_1936 level, class_3341 box, LongArrayList roots, LongArrayList trunks, LongArrayList decorations, class_2338.class_2339 mPos) {

        // The shape is sized to the box, and every fill below is shifted by the box's minimum
        // corner.
        class_251 shape = new class_244(box.method_35414(), box.method_14660(), box.method_14663());

        // Roots and decorations are marked first, so the walk treats them as visited and never
        // spreads through them or rewrites their states.
        bts$fillShape(shape, box, roots);
        bts$fillShape(shape, box, decorations);

        LongArrayList[] queues = BTS$SHARED_QUEUES.get();
        for (int i = 0; i < 7; i++) queues[i].clear();

        for (int i = 0; i < trunks.size(); i++) {
            queues[0].add(trunks.getLong(i));
        }

        // The bulk access stays open for the whole walk and is closed before the shape is
        // returned.
        try (class_5867 bulkAccess = new class_5867(level)) {

            int currentDist = 0;
            class_2350[] dirs = BTS$DIRS;
            int dirLen = dirs.length;

            // Entries may land in an earlier queue than the one being processed, so currentDist
            // can move back down. The loop stops only once every queue up to index 6 has been
            // drained.
            while (currentDist < 7) {
                LongArrayList currentQueue = queues[currentDist];
                if (currentQueue.isEmpty()) {
                    currentDist++;
                    continue;
                }

                int nextDist = currentDist + 1;

                // The size is re-read on each pass, so entries added to this same queue while it
                // is walked are processed in this pass too.
                for (int i = 0; i < currentQueue.size(); i++) {
                    long pos = currentQueue.getLong(i);
                    int px = class_2338.method_10061(pos);
                    int py = class_2338.method_10071(pos);
                    int pz = class_2338.method_10083(pos);

                    if (!box.method_47593(px, py, pz)) continue;

                    int sx = px - box.method_35415();
                    int sy = py - box.method_35416();
                    int sz = pz - box.method_35417();

                    // A non-zero entry that is already marked was reached before, so duplicates
                    // are dropped here. Distance-0 entries skip this check and are never
                    // rewritten.
                    if (currentDist != 0 && shape.method_1063(sx, sy, sz)) continue;

                    // Only a state that has field_12541 is rewritten, set to currentDist. It is
                    // written straight into the section and then mirrored through
                    // GAWorkspaceWriteBridge.
                    if (currentDist != 0) {
                        mPos.method_10103(px, py, pz);
                        class_2826 section = bulkAccess.method_33944(mPos);
                        if (section != null) {
                            int lx = px & 15;
                            int ly = py & 15;
                            int lz = pz & 15;

                            class_2680 state = section.method_12254(lx, ly, lz);
                            if (state.method_28498(class_2741.field_12541)) {
                                class_2680 updatedState = state.method_11657(class_2741.field_12541, currentDist);
                                section.method_12256(lx, ly, lz, updatedState, false);
                                GAWorkspaceWriteBridge.mirrorCurrent(null, mPos, updatedState);
                            }
                        }
                    }

                    // Marking after the update means a position is visited at most once at a
                    // non-zero distance.
                    shape.method_1049(sx, sy, sz);

                    for (int d = 0; d < dirLen; d++) {
                        class_2350 dir = dirs[d];
                        int nx = px + dir.method_10148();
                        int ny = py + dir.method_10164();
                        int nz = pz + dir.method_10165();

                        if (!box.method_47593(nx, ny, nz)) continue;

                        int nsx = nx - box.method_35415();
                        int nsy = ny - box.method_35416();
                        int nsz = nz - box.method_35417();

                        // Already-marked neighbours, including roots and decorations, are not read
                        // or queued.
                        if (shape.method_1063(nsx, nsy, nsz)) continue;

                        mPos.method_10103(nx, ny, nz);
                        class_2680 neighborState = bulkAccess.method_33946(mPos);

                        OptionalInt optDist = class_2397.method_49817(neighborState);
                        if (optDist.isPresent()) {
                            // The neighbour keeps the smaller of its own value and currentDist +
                            // 1. Walking distance 2 past a neighbour reporting 5 queues it at 3;
                            // one reporting 1 queues it at 1. Values of 7 or more are never
                            // queued.
                            int neighborDist = Math.min(optDist.getAsInt(), currentDist + 1);
                            if (neighborDist < 7) {
                                queues[neighborDist].add(class_2338.method_10064(nx, ny, nz));
                                if (neighborDist < nextDist) nextDist = neighborDist;
                            }
                        }
                    }
                }

                currentQueue.clear();
                // When a neighbour landed below currentDist + 1, the walk returns to that lower
                // queue. After processing distance 3 with a neighbour queued at 1, the next pass
                // handles queue 1.
                currentDist = Math.min(currentDist + 1, nextDist);
            }
        }

        return shape;
    }

    @Unique
    private static void bts$fillShape(class_251 shape, class_3341 box, LongArrayList positions) {
        for (int i = 0; i < positions.size(); i++) {
            long pos = positions.getLong(i);
            int x = class_2338.method_10061(pos);
            int y = class_2338.method_10071(pos);
            int z = class_2338.method_10083(pos);

            if (box.method_47593(x, y, z)) {
                shape.method_1049(x - box.method_35415(), y - box.method_35416(), z - box.method_35417());
            }
        }
    }

    @Unique
    private static class_3341 bts$calculateBoundingBox(NativeBlockPosTracker set, class_2338.class_2339 readPos, LongArrayList... arrays) {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        boolean hasPoints = false;

        for (LongArrayList list : arrays) {
            for (int i = 0; i < list.size(); i++) {
                long pos = list.getLong(i);
                int x = class_2338.method_10061(pos);
                int y = class_2338.method_10071(pos);
                int z = class_2338.method_10083(pos);

                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                minZ = Math.min(minZ, z);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
                maxZ = Math.max(maxZ, z);
                hasPoints = true;
            }
        }

        if (set != null && !set.isEmpty()) {
            int size = set.recordedSize();
            for (int i = 0; i < size; i++) {
                set.getRecorded(i, readPos);
                // Recorded entries that the tracker no longer contains are left out of the box.
                if (!set.contains(readPos)) continue;

                int x = readPos.method_10263();
                int y = readPos.method_10264();
                int z = readPos.method_10260();

                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                minZ = Math.min(minZ, z);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
                maxZ = Math.max(maxZ, z);
                hasPoints = true;
            }
        }

        // With no points at all, the min and max values are never set, so null is returned instead
        // of an inverted box.
        return hasPoints ? new class_3341(minX, minY, minZ, maxX, maxY, maxZ) : null;
    }
}
