/*
 * Replaces the target class's capture, load and save methods so its three shared fields are only
 * ever swapped as a group and never edited in place. The three fields are the palette list
 * field_15586, the entity list field_15589 and the size field_15587. Capture (method_15174) and
 * load (method_15183) build every list in locals, pass each block through method_28054 and
 * generator_accelerator$buildInfoList, and wrap the results as empty, singleton or unmodifiable
 * lists. Both then assign all three fields inside one synchronized block on a per-instance lock.
 * Save (method_15175) copies the three references under that same lock and serializes from the
 * copies outside it, so it sees one consistent state without holding the lock while it works.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.safe;

import dev.evtetec.generator_accelerator.common.structures.compat.ConfluenceStructureTemplateCompat;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1534;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3499;
import net.minecraft.class_7871;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3499.class, priority = 0)
public abstract class MixinStructureTemplate {

    @Shadow @Mutable @Final private List<class_3499.class_5162> field_15586;
    @Shadow @Mutable @Final private List<class_3499.class_3502> field_15589;
    /**
     * Replaced together with the two lists under the lock; method_15175 writes it out as the
     * "size" entry.
     */
    @Shadow private class_2382 field_15587;

    /**
     * One lock per instance, held only while the three fields are read or assigned together; block
     * scanning and NBT parsing happen before it is taken.
     */
    @Unique
    private final Object generator_accelerator$templateMutationLock = new Object();

    // Start with shared immutable empty lists; every mutation replaces the lists instead of editing them.
    @Inject(method = "<init>()V", at = @At("RETURN"))
    public void bts$init(CallbackInfo ci) {
        // Assigning at RETURN overrides whatever the target constructor stored, so before any
        // capture or load the save path sees no palettes and no entities.
        this.field_15586 = Collections.emptyList();
        this.field_15589 = Collections.emptyList();
    }

    // Captures the region into freshly built lists and publishes them under the lock.
    @Overwrite
    public void method_15174(class_1937 level, class_2338 blockPos, class_2382 size, boolean includeEntities, @Nullable class_2248 block) {
        // A zero or negative extent on any axis returns before anything is captured, so the fields
        // keep what they held; e.g. size (0, 5, 5) leaves the previous template untouched.
        if (size.method_10263() < 1 || size.method_10264() < 1 || size.method_10260() < 1) return;

        // Last block inside the region (inclusive)
        final class_2338 end = blockPos.method_10081(size).method_10069(-1, -1, -1);

        ObjectArrayList<class_3499.class_3501> fullBlocks = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> blocksWithNbt = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> otherBlocks = new ObjectArrayList<>();

        // Normalising to min and max corners keeps the iteration and the entity box well formed
        // whatever order blockPos and end come in; stored positions are offsets from minCorner.
        final class_2338 minCorner = new class_2338(Math.min(blockPos.method_10263(), end.method_10263()), Math.min(blockPos.method_10264(), end.method_10264()), Math.min(blockPos.method_10260(), end.method_10260()));
        final class_2338 maxCorner = new class_2338(Math.max(blockPos.method_10263(), end.method_10263()), Math.max(blockPos.method_10264(), end.method_10264()), Math.max(blockPos.method_10260(), end.method_10260()));

        for (class_2338 worldPos : class_2338.method_10097(minCorner, maxCorner)) {
            class_2338 relativePos = worldPos.method_10059(minCorner);
            class_2680 blockState = level.method_8320(worldPos);

            // When block is given, positions whose state matches it are left out of the template
            // entirely; a null block keeps every position.
            if (block != null && blockState.method_27852(block)) continue;

            class_2586 blockEntity = level.method_8321(worldPos);
            class_3499.class_3501 structureBlockInfo;
            if (blockEntity != null) {
                // Only positions holding a block entity carry NBT, produced with the registry
                // access from method_30349; all others store null.
                structureBlockInfo = new class_3499.class_3501(relativePos, blockState, blockEntity.method_38243(level.method_30349()));
            } else {
                structureBlockInfo = new class_3499.class_3501(relativePos, blockState, null);
            }

            // The target's helper receives each info together with the three lists, which are only
            // sorted and merged afterwards in generator_accelerator$buildInfoList.
            method_28054(structureBlockInfo, fullBlocks, blocksWithNbt, otherBlocks);
        }

        List<class_3499.class_3501> list = generator_accelerator$buildInfoList(fullBlocks, blocksWithNbt, otherBlocks);
        class_3499.class_5162 palette = StructureTemplatePaletteInvoker.generator_accelerator$createPalette(list);
        // Entities are gathered before the lock is taken, or replaced by the shared empty list
        // when includeEntities is false.
        List<class_3499.class_3502> entityInfos = includeEntities ? generator_accelerator$collectEntityList(level, minCorner, maxCorner) : Collections.emptyList();

        // All three assignments share one critical section so method_15175 never pairs a new size
        // with old palettes or entities.
        synchronized (generator_accelerator$templateMutationLock) {
            this.field_15587 = size;
            this.field_15586 = Collections.singletonList(palette);
            this.field_15589 = entityInfos;
        }
    }

    @Overwrite
    public void method_15183(class_7871<class_2248> holderGetter, class_2487 compoundTag) {
        // The second argument of each method_10554 call is the NBT tag type the list must contain;
        // size is read as the ints at indices 0, 1 and 2.
        class_2499 sizeTag = compoundTag.method_10554("size", 3);
        class_2382 size = new class_2382(sizeTag.method_10600(0), sizeTag.method_10600(1), sizeTag.method_10600(2));
        class_2499 blocksTag = compoundTag.method_10554("blocks", 10); // NBT blocks list

        // Build entire working set locally then publish atomically - no instance state.
        ObjectArrayList<class_3499.class_5162> loadedPalettes = new ObjectArrayList<>();
        // A "palettes" list of lists means several palettes over the one blocksTag: each inner
        // list supplies its own state numbering for the same block entries, so all palettes share
        // positions and nbt but may resolve different states. Otherwise a single "palette" list is
        // read.
        if (compoundTag.method_10573("palettes", 9)) {
            // Multiple palettes
            class_2499 palettesTag = compoundTag.method_10554("palettes", 9);
            loadedPalettes.ensureCapacity(palettesTag.size());
            for (int i = 0; i < palettesTag.size(); ++i) {
                loadedPalettes.add(generator_accelerator$loadPalette(holderGetter, palettesTag.method_10603(i), blocksTag));
            }
        } else {
            loadedPalettes.add(generator_accelerator$loadPalette(holderGetter, compoundTag.method_10554("palette", 10), blocksTag));
        }

        // Entity NBT
        class_2499 entitiesTag = compoundTag.method_10554("entities", 10);
        ObjectArrayList<class_3499.class_3502> entityInfosList = new ObjectArrayList<>(entitiesTag.size());
        for (int i = 0; i < entitiesTag.size(); ++i) {
            class_2487 entityTag = entitiesTag.method_10602(i);
            class_2499 posTag = entityTag.method_10554("pos", 6);
            class_243 vec3 = new class_243(posTag.method_10611(0), posTag.method_10611(1), posTag.method_10611(2));
            class_2499 blockPosTag = entityTag.method_10554("blockPos", 3);
            class_2338 blockPos = new class_2338(blockPosTag.method_10600(0), blockPosTag.method_10600(1), blockPosTag.method_10600(2));
            // Entries without an "nbt" key are dropped, so the loaded entity list can be shorter
            // than entitiesTag.
            if (entityTag.method_10545("nbt")) {
                class_2487 entityNbt = entityTag.method_10562("nbt");
                entityInfosList.add(new class_3499.class_3502(vec3, blockPos, entityNbt));
            }
        }

        // Atomic swap
        synchronized (generator_accelerator$templateMutationLock) {
            this.field_15587 = size;
            // publishList turns an empty list into the shared empty list and otherwise trims and
            // wraps it; e.g. a "palettes" list with zero entries leaves field_15586 empty, which
            // method_15175 later writes as empty "blocks" and "palette".
            this.field_15586 = generator_accelerator$publishList(loadedPalettes);
            this.field_15589 = generator_accelerator$publishList(entityInfosList);
        }
    }

    @Overwrite
    public class_2487 method_15175(class_2487 compoundTag) {
        List<class_3499.class_5162> palettesSnapshot;
        List<class_3499.class_3502> entityInfosSnapshot;
        class_2382 sizeSnapshot; // For reading, take a snapshot.
        // Only the three reference reads happen under the lock; published lists are never
        // modified, so iterating the snapshots outside it stays consistent.
        synchronized (generator_accelerator$templateMutationLock) {
            palettesSnapshot = this.field_15586;
            entityInfosSnapshot = this.field_15589;
            sizeSnapshot = this.field_15587;
        }

        // With no palettes the block section is skipped and empty "blocks" and "palette" lists are
        // written; entities and size are still written below.
        if (palettesSnapshot.isEmpty()) {
            compoundTag.method_10566("blocks", new class_2499());
            compoundTag.method_10566("palette", new class_2499());
        } else {
            // Blocks NBT.
            ObjectArrayList<class_3499.class_3500> palettes = new ObjectArrayList<>(palettesSnapshot.size());
            // One id table per palette: table 0 hands out the ids written to "state", and every
            // other table reuses those same ids.
            class_3499.class_3500 simplePalette = new class_3499.class_3500();
            palettes.add(simplePalette);
            for (int i = 1; i < palettesSnapshot.size(); ++i) {
                palettes.add(new class_3499.class_3500());
            }

            class_2499 blocksTag = new class_2499();
            // Block order and positions come only from palette 0. The entry at the same index j in
            // each other palette is mapped to the same id, so a palette with fewer entries than
            // the first makes get(j) throw.
            List<class_3499.class_3501> firstPaletteBlocks = palettesSnapshot.get(0).method_27125();
            for (int j = 0; j < firstPaletteBlocks.size(); ++j) {
                class_3499.class_3501 structureBlockInfo = firstPaletteBlocks.get(j);
                class_2487 blockTag = new class_2487();
                blockTag.method_10566("pos", this.generator_accelerator$newIntegerList(structureBlockInfo.comp_1341().method_10263(), structureBlockInfo.comp_1341().method_10264(), structureBlockInfo.comp_1341().method_10260()));
                int stateId = simplePalette.method_15187(structureBlockInfo.comp_1342());
                blockTag.method_10569("state", stateId);
                if (structureBlockInfo.comp_1343() != null) {
                    blockTag.method_10566("nbt", structureBlockInfo.comp_1343());
                }

                // The compat hook sees the block's tag after pos, state and nbt are set and before
                // it is added to blocksTag.
                ConfluenceStructureTemplateCompat.save(structureBlockInfo, blockTag);

                blocksTag.add(blockTag);
                for (int l = 1; l < palettesSnapshot.size(); ++l) {
                    class_3499.class_3500 simplePalette2 = palettes.get(l);
                    // Records palette l's state for block j under the id from table 0, so one
                    // "state" number per block resolves to a different state in each palette.
                    simplePalette2.method_15186(palettesSnapshot.get(l).method_27125().get(j).comp_1342(), stateId);
                }
            }
            compoundTag.method_10566("blocks", blocksTag);

            class_2499 paletteTag;
            // A single palette is written under "palette" as a flat state list; several go under
            // "palettes" as one state list per table, matching the two branches method_15183
            // reads.
            if (palettes.size() == 1) {
                paletteTag = new class_2499();
                for (class_2680 blockState : simplePalette) {
                    paletteTag.add(class_2512.method_10686(blockState));
                }
                compoundTag.method_10566("palette", paletteTag);
            } else {
                paletteTag = new class_2499();
                for (class_3499.class_3500 simplePalette3 : palettes) {
                    class_2499 statesTag = new class_2499();
                    for (class_2680 blockState2 : simplePalette3) {
                        statesTag.add(class_2512.method_10686(blockState2));
                    }
                    paletteTag.add(statesTag);
                }
                compoundTag.method_10566("palettes", paletteTag);
            }
        }

        class_2499 entitiesTag = new class_2499();
        for (int i = 0; i < entityInfosSnapshot.size(); ++i) {
            class_3499.class_3502 structureEntityInfo = entityInfosSnapshot.get(i);
            class_2487 entityTag = new class_2487();
            // Each entity gets a three-double "pos", a three-int "blockPos" and "nbt" only when
            // non-null, the same shape method_15183 reads back.
            entityTag.method_10566("pos", this.generator_accelerator$newDoubleList(structureEntityInfo.field_15599.field_1352, structureEntityInfo.field_15599.field_1351, structureEntityInfo.field_15599.field_1350));
            entityTag.method_10566("blockPos", this.generator_accelerator$newIntegerList(structureEntityInfo.field_15600.method_10263(), structureEntityInfo.field_15600.method_10264(), structureEntityInfo.field_15600.method_10260()));
            if (structureEntityInfo.field_15598 != null) {
                entityTag.method_10566("nbt", structureEntityInfo.field_15598);
            }

            entitiesTag.add(entityTag);
        }
        compoundTag.method_10566("entities", entitiesTag);
        // Size also comes from the snapshot, so it matches the palettes and entities above even if
        // another thread swaps the fields meanwhile.
        compoundTag.method_10566("size", this.generator_accelerator$newIntegerList(sizeSnapshot.method_10263(), sizeSnapshot.method_10264(), sizeSnapshot.method_10260()));
        // Callers receive whatever class_2512.method_48310 returns for the finished tag, not
        // necessarily compoundTag itself.
        return class_2512.method_48310(compoundTag);
    }

    // ---------------- internal ----------------

    @Unique
    private static class_3499.class_5162 generator_accelerator$loadPalette(class_7871<class_2248> holderGetter, class_2499 paletteTag, class_2499 blocksTag) {
        // The palette tag's order defines the ids: entry i is registered under id i, and each
        // block's "state" int is looked up against that numbering.
        class_3499.class_3500 simplePalette = new class_3499.class_3500();
        for (int i = 0; i < paletteTag.size(); ++i) {
            simplePalette.method_15186(class_2512.method_10681(holderGetter, paletteTag.method_10602(i)), i);
        }

        ObjectArrayList<class_3499.class_3501> fullBlocks = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> blocksWithNbt = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> otherBlocks = new ObjectArrayList<>();

        for (int j = 0; j < blocksTag.size(); ++j) {
            class_2487 blockTag = blocksTag.method_10602(j);
            class_2499 posTag = blockTag.method_10554("pos", 3);
            class_2338 blockPos = new class_2338(posTag.method_10600(0), posTag.method_10600(1), posTag.method_10600(2));
            class_2680 blockState = simplePalette.method_15185(blockTag.method_10550("state"));
            // A block keeps null nbt unless its entry has an "nbt" key.
            class_2487 nbt = blockTag.method_10545("nbt") ? blockTag.method_10562("nbt") : null;
            class_3499.class_3501 structureBlockInfo = new class_3499.class_3501(blockPos, blockState, nbt);
            // The compat hook gets the raw block tag and the new info before method_28054 receives
            // the info.
            ConfluenceStructureTemplateCompat.load(blockTag, structureBlockInfo);

            method_28054(structureBlockInfo, fullBlocks, blocksWithNbt, otherBlocks);
        }

        // The merged list becomes a palette through the constructor exposed by
        // StructureTemplatePaletteInvoker.
        return StructureTemplatePaletteInvoker.generator_accelerator$createPalette(generator_accelerator$buildInfoList(fullBlocks, blocksWithNbt, otherBlocks));
    }

    @Unique
    private static ObjectArrayList<class_3499.class_3501> generator_accelerator$buildInfoList(List<class_3499.class_3501> fullBlocks, List<class_3499.class_3501> blocksWithNbt, List<class_3499.class_3501> otherBlocks) {
        // Orders by method_10264 first, then method_10263, then method_10260 of each position;
        // e.g. with positions read as (method_10263, method_10264, method_10260), (5,0,0) sorts
        // before (0,1,0) because its method_10264 value 0 is smaller.
        Comparator<class_3499.class_3501> comparator = Comparator
                .<class_3499.class_3501>comparingInt(blockInfo -> blockInfo.comp_1341().method_10264())
                .thenComparingInt(blockInfo -> blockInfo.comp_1341().method_10263())
                .thenComparingInt(blockInfo -> blockInfo.comp_1341().method_10260());

        fullBlocks.sort(comparator);
        otherBlocks.sort(comparator);
        blocksWithNbt.sort(comparator);

        ObjectArrayList<class_3499.class_3501> trimmedList = new ObjectArrayList<>(fullBlocks.size() + otherBlocks.size() + blocksWithNbt.size());
        // Groups are concatenated as fullBlocks, then otherBlocks, then blocksWithNbt, each sorted
        // on its own; the input lists stay sorted in place.
        trimmedList.addAll(fullBlocks);
        trimmedList.addAll(otherBlocks);
        trimmedList.addAll(blocksWithNbt);
        trimmedList.trim();

        return trimmedList;
    }

    @Unique
    private static List<class_3499.class_3502> generator_accelerator$collectEntityList(class_1937 level, class_2338 minCorner, class_2338 maxCorner) {
        // Collects every entity in the box spanned by the two corners, excluding class_1657
        // instances.
        List<class_1297> list = level.method_8390(class_1297.class, class_238.method_54784(minCorner, maxCorner), entity -> !(entity instanceof class_1657));
        ObjectArrayList<class_3499.class_3502> entityInfos = new ObjectArrayList<>(list.size());
        for (class_1297 entity : list) {
            // Positions are stored relative to minCorner; e.g. an entity whose method_23317 is
            // 12.5 with minCorner's method_10263 at 10 stores 2.5.
            class_243 vec3 = new class_243(entity.method_23317() - minCorner.method_10263(), entity.method_23318() - minCorner.method_10264(), entity.method_23321() - minCorner.method_10260());
            class_2487 compoundTag = new class_2487();
            entity.method_5662(compoundTag);
            // class_1534 entities take their block position from method_59940 made relative to
            // minCorner; every other entity derives it from the relative vec3 through
            // method_49638.
            class_2338 blockPos = entity instanceof class_1534 painting ? painting.method_59940().method_10059(minCorner) : class_2338.method_49638(vec3);
            entityInfos.add(new class_3499.class_3502(vec3, blockPos, compoundTag.method_10553()));
        }

        return generator_accelerator$publishList(entityInfos);
    }

    @Unique
    private static <T> List<T> generator_accelerator$publishList(ObjectArrayList<T> list) {
        // Empty input becomes the shared empty list and the ArrayList is dropped. Otherwise the
        // list is trimmed and wrapped as a view, so a caller must not touch its list afterwards;
        // every caller here passes a local it never uses again.
        if (list.isEmpty()) return Collections.emptyList();
        list.trim();
        return Collections.unmodifiableList(list);
    }

    @Unique
    private static class_2499 generator_accelerator$newIntegerList(int ... ints) {
        // One element per argument in argument order; zero arguments give an empty list.
        class_2499 listTag = new class_2499();
        for (int i = 0; i < ints.length; ++i) listTag.add(class_2497.method_23247(ints[i]));
        return listTag;
    }

    @Unique
    private static class_2499 generator_accelerator$newDoubleList(double ... doubles) {
        // Same shape as the int variant, holding double elements.
        class_2499 listTag = new class_2499();
        for (int i = 0; i < doubles.length; ++i) listTag.add(class_2489.method_23241(doubles[i]));
        return listTag;
    }

    @Shadow
    private static void method_28054(class_3499.class_3501 structureBlockInfo, List<class_3499.class_3501> fullBlocks, List<class_3499.class_3501> withNbt, List<class_3499.class_3501> others) { throw new AssertionError(); }

}
