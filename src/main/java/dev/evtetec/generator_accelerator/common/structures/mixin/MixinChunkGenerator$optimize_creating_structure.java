/*
 * Replaces method_16129 with a version that walks the structure-set array from
 * GA$ChunkGeneratorStructureStateExtern and makes creation attempts for each set. A set is skipped
 * when any of its structures already has a start in the chunk, or when its placement's
 * method_41639 rejects the chunk coordinates. A set with one entry goes straight to method_41044.
 * Larger sets go through a weighted draw without replacement, which reuses a per-thread random and
 * a per-thread index array.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$ChunkGeneratorStructureStateExtern;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_3485;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5455;
import net.minecraft.class_5820;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7869;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_2794.class)
public abstract class MixinChunkGenerator$optimize_creating_structure {

    /**
     * Per thread, so worker threads never share random state; method_12663 reseeds it before each
     * draw sequence.
     */
    @Unique
    private static final ThreadLocal<class_2919> SHARED_RANDOM = ThreadLocal.withInitial(() -> new class_2919(new class_5820(0L)));
    /**
     * Scratch array of 32 slots per thread; a larger set gets a fresh array that is not stored
     * back, so the pooled one stays at 32.
     */
    @Unique private static final ThreadLocal<int[]> INDEX_POOL = ThreadLocal.withInitial(() -> new int[32]);

    @Shadow
    protected abstract boolean method_41044(
            class_7059.class_7060 structureSelectionEntry,
            class_5138 structureManager,
            class_5455 registryAccess,
            class_7138 random,
            class_3485 templateManager,
            long seed,
            class_2791 pChunk,
            class_1923 chunkPos,
            class_4076 sectionPos
    );

    @Overwrite
    public void method_16129(
            class_5455 pRegistryAccess,
            class_7869 pStructureState,
            class_5138 pStructureManager,
            class_2791 chunk,
            class_3485 pStructureTemplateManager
    ) {
        class_1923 chunkpos = chunk.method_12004();
        class_4076 sectionpos = class_4076.method_33705(chunk);
        class_7138 randomstate = pStructureState.method_46713();

        GA$ChunkGeneratorStructureStateExtern ext = GA$ChunkGeneratorStructureStateExtern.get(pStructureState);
        class_6880<class_7059>[] possibleStructureSets = ext.getPossibleStructureSetsArray();

        for (class_6880<class_7059> structureSetHolder : possibleStructureSets) {
            class_7059 set = structureSetHolder.comp_349();
            class_6874 placement = set.comp_511();
            List<class_7059.class_7060> structures = set.comp_510();

            // A start for any entry of the set ends this scan early and skips the whole set.
            boolean canAttempt = true;
            for (class_7059.class_7060 entry : structures) {
                class_3195 structure = entry.comp_512().comp_349();
                if (chunk.method_12181(structure) == null) {
                    continue;
                }
                canAttempt = false;
                break;
            }

            if (!canAttempt) {
                continue;
            }

            if (!placement.method_41639(pStructureState, chunkpos.field_9181, chunkpos.field_9180)) {
                continue;
            }

            // One entry needs no draw, so the shared random is not touched.
            if (structures.size() == 1) {
                class_7059.class_7060 structureselectionentry = structures.get(0);
                method_41044(structureselectionentry, pStructureManager, pRegistryAccess, randomstate, pStructureTemplateManager, pStructureState.method_46714(), chunk, chunkpos, sectionpos);
            } else {
                bts$processWeightedSelection(structures, pStructureManager,  pRegistryAccess, randomstate, pStructureTemplateManager, pStructureState.method_46714(), chunk, chunkpos, sectionpos);
            }
        }
    }

    @Unique
    private void bts$processWeightedSelection(
            List<class_7059.class_7060> entries,
            class_5138 pStructureManager,
            class_5455 pRegistryAccess,
            class_7138 pRandom,
            class_3485 pStructureTemplateManager,
            long pSeed,
            class_2791 pChunk,
            class_1923 pChunkPos,
            class_4076 pSectionPos) {

        int count = entries.size();

        int[] indices = INDEX_POOL.get();
        if (count > indices.length) {
            indices = new int[count];
        }

        // indices is reset to 0..count-1 on every call, so leftovers from an earlier call on this
        // thread do no harm. Example: weights 3, 1, 6 give totalWeight 10.
        int totalWeight = 0;
        for (int i = 0; i < count; i++) {
            indices[i] = i;
            totalWeight += entries.get(i).comp_513();
        }

        class_2919 random = SHARED_RANDOM.get();
        // Seeded from pSeed and the chunk position, so the same inputs give the same draw order.
        random.method_12663(pSeed, pChunkPos.field_9181, pChunkPos.field_9180);

        int remaining = count;
        while (remaining > 0) {
            int roll = random.method_43048(totalWeight);
            int currentSum = 0;
            int pickedIdxInArray = -1;

            // Adds up the weights of the remaining entries in order until the running sum exceeds
            // roll. Example: with weights 3, 1, 6 the sums are 3, 4, 10, so rolls 0 to 2 pick the
            // first entry, roll 3 picks the second and rolls 4 to 9 pick the third.
            for (int i = 0; i < remaining; i++) {
                int entryIdx = indices[i];
                currentSum += entries.get(entryIdx).comp_513();

                if (roll < currentSum) {
                    pickedIdxInArray = i;
                    break;
                }
            }

            int pickedEntryIdx = indices[pickedIdxInArray];

            // Success ends the whole set; a failure removes that entry and draws again among the
            // rest.
            if (method_41044(
                    entries.get(pickedEntryIdx),
                    pStructureManager,
                    pRegistryAccess,
                    pRandom, pStructureTemplateManager, pSeed, pChunk, pChunkPos, pSectionPos)) {
                return;
            }

            // Keeps the next roll within the weights still in play; in the example, picking the
            // second entry and failing drops totalWeight from 10 to 9.
            totalWeight -= entries.get(pickedEntryIdx).comp_513();

            // Shifts the tail left over the picked slot and keeps the remaining order: indices
            // [0,1,2] with slot 1 picked become [0,2] in the first two slots.
            System.arraycopy(indices, pickedIdxInArray + 1, indices, pickedIdxInArray, remaining - pickedIdxInArray - 1);

            remaining--;
        }

    }
}
