/*
 * Records the positions of roots, trunks, decorations and foliage as they are placed, writing each
 * block to the level, then rebuilds those positions as the sets the tree decorators read. Calls
 * are expected in this order: begin with the level, the setters while the tree grows,
 * prepareDecoratorContext, then release. The setters write through the level field, so using them
 * before begin or after release fails on a null level. Positions are kept as packed longs, and
 * foliage is kept in a NativeBlockPosTracker that also answers membership.
 */
package dev.evtetec.generator_accelerator.common.features;

import dev.evtetec.generator_accelerator_native_raw.structures.NativeBlockPosTracker;

import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4647;
import net.minecraft.class_4662;
import net.minecraft.class_5281;
import net.minecraft.class_5819;

/**
 * A tree's working state, one per thread: the setters record each position and write the block with flag 19, as
 * vanilla's do; the decorator context is built from the recorded positions.
 */
public final class TreeFeatureScratch {
    private static final int TREE_FLAGS = 19;

    public final LongArrayList roots = new LongArrayList();
    public final LongArrayList trunks = new LongArrayList();
    public final LongArrayList decorators = new LongArrayList();
    /**
     * Foliage is both replayed in order and queried through method_49239, so it is kept in a
     * tracker instead of a plain list.
     */
    public final NativeBlockPosTracker foliage = new NativeBlockPosTracker(256);
    public final class_2338.class_2339 mutablePos = new class_2338.class_2339();
    public final DecoratorContext decoratorContext = new DecoratorContext();
    public final BiConsumer<class_2338, class_2680> rootSetter = (pos, state) -> this.place(this.roots, pos, state);
    public final BiConsumer<class_2338, class_2680> trunkSetter = (pos, state) -> this.place(this.trunks, pos, state);
    private final BiConsumer<class_2338, class_2680> decorationSetter = (pos, state) -> this.place(this.decorators, pos, state);
    public final class_4647.class_8179 foliageSetter = new class_4647.class_8179() {
        @Override
        public void method_49240(class_2338 pos, class_2680 state) {
            TreeFeatureScratch.this.foliage.add(pos);
            TreeFeatureScratch.this.level.method_8652(pos, state, TREE_FLAGS);
        }

        @Override
        public boolean method_49239(class_2338 pos) {
            return TreeFeatureScratch.this.foliage.contains(pos);
        }
    };

    private class_5281 level;

    /**
     * Clears all four position records so each tree starts empty; the decorator context is left
     * alone here, because release resets it.
     */
    public void begin(class_5281 level) {
        this.roots.clear();
        this.trunks.clear();
        this.decorators.clear();
        this.foliage.clear();
        this.level = level;
    }

    /**
     * Drops the level and the decorator sets so that this per-thread object does not keep them
     * reachable between trees.
     */
    public void release() {
        this.level = null;
        this.decoratorContext.clear();
    }

    /**
     * The position is packed with method_10063 before the write, so the record does not depend on
     * the caller's position object, which may be mutable.
     */
    private void place(LongArrayList recorded, class_2338 pos, class_2680 state) {
        recorded.add(pos.method_10063());
        this.level.method_8652(pos, state, TREE_FLAGS);
    }

    /** The decorators' view: sets filled one position at a time, in recorded order, as vanilla's hash sets are. */
    public class_4662.class_7402 prepareDecoratorContext(class_5819 random) {
        DecoratorContext context = this.decoratorContext;
        // New HashSets on every call; the Set.of() placeholders left by clear are immutable and
        // could not be filled.
        context.logs = new HashSet<>();
        context.leaves = new HashSet<>();
        context.roots = new HashSet<>();
        this.trunks.forEach(pos -> context.logs.add(class_2338.method_10092(pos)));
        this.roots.forEach(pos -> context.roots.add(class_2338.method_10092(pos)));
        // Each recorded index is read into mutablePos and added only if the tracker still reports
        // it as contained; the set receives method_10062's result, not mutablePos itself.
        for (int i = 0; i < this.foliage.recordedSize(); i++) {
            this.foliage.getRecorded(i, this.mutablePos);
            if (this.foliage.contains(this.mutablePos)) {
                context.leaves.add(this.mutablePos.method_10062());
            }
        }
        // Decorators get decorationSetter, so their writes are recorded in decorators and use flag
        // 19 like the other setters.
        return new class_4662.class_7402(this.level, this.decorationSetter, random, context.logs, context.leaves, context.roots);
    }

    /** The position sets behind the decorator context, new for each tree (so they iterate as vanilla's do). */
    public static final class DecoratorContext {
        private Set<class_2338> logs = Set.of();
        private Set<class_2338> leaves = Set.of();
        private Set<class_2338> roots = Set.of();

        public void clear() {
            this.logs = Set.of();
            this.leaves = Set.of();
            this.roots = Set.of();
        }
    }
}
