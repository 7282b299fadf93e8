/*
 * Replaces method_23469 of class_7389 by copying the leaf positions into an off-heap
 * NativeBlockPosBuffer, shuffling them with ga$shuffleLeaves, then walking them once. For each
 * leaf it picks a random entry of field_38789 and computes the target one step away. It places a
 * state from field_38787 there only when the target is not yet excluded, a float draw is below
 * field_38784, and bts$hasRequiredEmptyBlocks passes. Each placement adds a box of packed
 * positions around the target to a per-thread exclusion set, so later targets inside that box are
 * skipped. All scratch objects are thread-local and reused across calls.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.tree_decorator;

import dev.evtetec.generator_accelerator_native_raw.structures.NativeBlockPosBuffer;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_5819;
import net.minecraft.class_7389;
import net.evtetec.javastructg.structs.sets.NativeLongSet;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_7389.class)
public abstract class MixinAttachedToLeavesDecorator extends class_4662 {

    @Shadow @Final protected List<class_2350> field_38789;
    @Shadow @Final protected int field_38785;
    @Shadow @Final protected int field_38786;
    @Shadow @Final protected float field_38784;
    @Shadow @Final protected class_4651 field_38787;
    @Shadow @Final protected int field_38788;

    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$SHUFFLE_POS_A = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$SHUFFLE_POS_B = ThreadLocal.withInitial(class_2338.class_2339::new);
    /**
     * Holds the packed positions blocked by earlier placements in the current call; it is shared
     * per thread, so it must be emptied before each use.
     */
    @Unique private static final ThreadLocal<NativeLongSet> BTS$EXCLUSION_SET = ThreadLocal.withInitial(() -> new NativeLongSet(256));

    /**
     * Embaralha as folhas (Fisher-Yates) num buffer off-heap e marca as posições excluídas como longs empacotados.
     */
    @Overwrite
    @Override
    public void method_23469(class_4662.class_7402 context) {
        final List<class_2338> leaves = context.method_43322();
        // Returning here skips the random draws and the buffer allocation when there are no
        // leaves.
        if (leaves.isEmpty()) return;

        final class_5819 randomSource = context.method_43320();
        final NativeLongSet exclusionSet = BTS$EXCLUSION_SET.get();
        // Without this clear, exclusions left by the previous tree on the same thread would block
        // placements on this one.
        exclusionSet.clear();

        final class_2338.class_2339 mutPos = BTS$MUTABLE_POS.get();

        // Off-Heap Buffer para o Fisher-Yates Shuffle
        try (NativeBlockPosBuffer shuffledLeaves = new NativeBlockPosBuffer(leaves.size())) {
            // The try-with-resources releases the off-heap buffer even if placement throws.
            for (int i = 0, s = leaves.size(); i < s; i++) {
                shuffledLeaves.add(leaves.get(i));
            }

            // Earlier placements exclude later targets, so the shuffle decides which leaves get a
            // placement when their boxes overlap.
            ga$shuffleLeaves(shuffledLeaves, randomSource);

            final int size = shuffledLeaves.size();
            final int dirsSize = this.field_38789.size();
            // SHUFFLE_POS_A is also swap scratch inside ga$shuffleLeaves; sharing it works only
            // because the shuffle has finished before this loop writes into it.
            class_2338.class_2339 leafPos = BTS$SHUFFLE_POS_A.get();

            for (int i = 0; i < size; i++) {
                shuffledLeaves.get(i, leafPos);
                class_2350 direction = this.field_38789.get(randomSource.method_43048(dirsSize));

                int targetX = leafPos.method_10263() + direction.method_10148();
                int targetY = leafPos.method_10264() + direction.method_10164();
                int targetZ = leafPos.method_10260() + direction.method_10165();

                // Packing the target into a long lets the exclusion test be a single set lookup.
                long targetPacked = class_2338.method_10064(targetX, targetY, targetZ);

                // Restrição espacial O(1) via Long Set
                if (!exclusionSet.contains(targetPacked)) {
                    // Short-circuiting means the float is drawn only for non-excluded targets, and
                    // the empty-block walk runs only when that draw passes, so both change how
                    // many random values are consumed.
                    if (randomSource.method_43057() < this.field_38784 && bts$hasRequiredEmptyBlocks(context, leafPos, direction, mutPos)) {

                        // The box spans field_38785 on x and z and field_38786 on y; with 1 and 0
                        // that is 3 by 1 by 3, adding 9 packed positions.
                        int minX = targetX - this.field_38785;
                        int maxX = targetX + this.field_38785;
                        int minY = targetY - this.field_38786;
                        int maxY = targetY + this.field_38786;
                        int minZ = targetZ - this.field_38785;
                        int maxZ = targetZ + this.field_38785;

                        for (int x = minX; x <= maxX; x++) {
                            for (int y = minY; y <= maxY; y++) {
                                for (int z = minZ; z <= maxZ; z++) {
                                    exclusionSet.add(class_2338.method_10064(x, y, z));
                                }
                            }
                        }

                        // bts$hasRequiredEmptyBlocks moved mutPos along the direction, so it is
                        // set back to the target before placing.
                        mutPos.method_10103(targetX, targetY, targetZ);
                        context.method_43318(mutPos, this.field_38787.method_23455(randomSource, mutPos));
                    }
                }
            }
        }
    }

    /**
     * Steps 1 to field_38788 along direction from startPos and returns false at the first position
     * where context.method_43317 is false; with field_38788 of 2 it checks start plus one and plus
     * two steps, and with 0 or less it returns true at once.
     */
    @Unique
    private boolean bts$hasRequiredEmptyBlocks(class_4662.class_7402 context, class_2338 startPos, class_2350 direction, class_2338.class_2339 mutPos) {
        int x = startPos.method_10263();
        int y = startPos.method_10264();
        int z = startPos.method_10260();

        int stepX = direction.method_10148();
        int stepY = direction.method_10164();
        int stepZ = direction.method_10165();

        for (int i = 1; i <= this.field_38788; i++) {
            mutPos.method_10103(x + stepX * i, y + stepY * i, z + stepZ * i);
            if (!context.method_43317(mutPos)) return false;
        }
        return true;
    }

    /**
     * Fisher-Yates shuffle from the last index down to 1, swapping with the index from
     * method_43048(i + 1) through two scratch positions; a buffer of 0 or 1 entries is left
     * unchanged.
     */
    @Unique
    private static void ga$shuffleLeaves(NativeBlockPosBuffer leaves, class_5819 random) {
        final class_2338.class_2339 left = BTS$SHUFFLE_POS_A.get();
        final class_2338.class_2339 right = BTS$SHUFFLE_POS_B.get();

        for (int i = leaves.size() - 1; i > 0; i--) {
            int j = random.method_43048(i + 1);
            leaves.swap(i, j, left, right);
        }
    }
}
