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
    @Shadow private class_2382 field_15587;

    @Unique
    private final Object generator_accelerator$templateMutationLock = new Object();

    // Start with shared immutable empty lists; every mutation replaces the lists instead of editing them.
    @Inject(method = "<init>()V", at = @At("RETURN"))
    public void bts$init(CallbackInfo ci) {
        this.field_15586 = Collections.emptyList();
        this.field_15589 = Collections.emptyList();
    }

    // Captures the region into freshly built lists and publishes them under the lock.
    @Overwrite
    public void method_15174(class_1937 level, class_2338 blockPos, class_2382 vec3i, boolean includeEntities, @Nullable class_2248 block) {
        if (vec3i.method_10263() < 1 || vec3i.method_10264() < 1 || vec3i.method_10260() < 1) return;

        // Last block inside the region (inclusive)
        final class_2338 end = blockPos.method_10081(vec3i).method_10069(-1, -1, -1);

        ObjectArrayList<class_3499.class_3501> blockInfos = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> blockInfos1 = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> blockInfos2 = new ObjectArrayList<>();

        final class_2338 currentPointer = new class_2338(Math.min(blockPos.method_10263(), end.method_10263()), Math.min(blockPos.method_10264(), end.method_10264()), Math.min(blockPos.method_10260(), end.method_10260()));
        final class_2338 endPoint = new class_2338(Math.max(blockPos.method_10263(), end.method_10263()), Math.max(blockPos.method_10264(), end.method_10264()), Math.max(blockPos.method_10260(), end.method_10260()));

        for (class_2338 blockPos2 : class_2338.method_10097(currentPointer, endPoint)) {
            class_2338 blockPos3 = blockPos2.method_10059(currentPointer);
            class_2680 blockState = level.method_8320(blockPos2);

            if (block != null && blockState.method_27852(block)) continue;

            class_2586 blockEntity = level.method_8321(blockPos2);
            class_3499.class_3501 structureBlockInfo;
            if (blockEntity != null) {
                structureBlockInfo = new class_3499.class_3501(blockPos3, blockState, blockEntity.method_38243(level.method_30349()));
            } else {
                structureBlockInfo = new class_3499.class_3501(blockPos3, blockState, null);
            }

            method_28054(structureBlockInfo, blockInfos, blockInfos1, blockInfos2);
        }

        List<class_3499.class_3501> list = generator_accelerator$buildInfoList(blockInfos, blockInfos1, blockInfos2);
        class_3499.class_5162 palette = StructureTemplatePaletteInvoker.generator_accelerator$createPalette(list);
        List<class_3499.class_3502> entityInfos = includeEntities ? generator_accelerator$collectEntityList(level, currentPointer, endPoint) : Collections.emptyList();

        synchronized (generator_accelerator$templateMutationLock) {
            this.field_15587 = vec3i;
            this.field_15586 = Collections.singletonList(palette);
            this.field_15589 = entityInfos;
        }
    }

    @Overwrite
    public void method_15183(class_7871<class_2248> holderGetter, class_2487 compoundTag) {
        class_2499 listTag = compoundTag.method_10554("size", 3);
        class_2382 vec3i = new class_2382(listTag.method_10600(0), listTag.method_10600(1), listTag.method_10600(2));
        class_2499 listTag2 = compoundTag.method_10554("blocks", 10); // NBT blocks list

        // Build entire working set locally then publish atomically - no instance state.
        ObjectArrayList<class_3499.class_5162> loadedPalettes = new ObjectArrayList<>();
        if (compoundTag.method_10573("palettes", 9)) {
            // Multiple palettes
            class_2499 listTag3 = compoundTag.method_10554("palettes", 9);
            loadedPalettes.ensureCapacity(listTag3.size());
            for (int i = 0; i < listTag3.size(); ++i) {
                loadedPalettes.add(generator_accelerator$loadPalette(holderGetter, listTag3.method_10603(i), listTag2));
            }
        } else {
            loadedPalettes.add(generator_accelerator$loadPalette(holderGetter, compoundTag.method_10554("palette", 10), listTag2));
        }

        // Entity NBT
        class_2499 listTag3 = compoundTag.method_10554("entities", 10);
        ObjectArrayList<class_3499.class_3502> entityInfosList = new ObjectArrayList<>(listTag3.size());
        for (int i = 0; i < listTag3.size(); ++i) {
            class_2487 compoundTag2 = listTag3.method_10602(i);
            class_2499 listTag4 = compoundTag2.method_10554("pos", 6);
            class_243 vec3 = new class_243(listTag4.method_10611(0), listTag4.method_10611(1), listTag4.method_10611(2));
            class_2499 listTag5 = compoundTag2.method_10554("blockPos", 3);
            class_2338 blockPos = new class_2338(listTag5.method_10600(0), listTag5.method_10600(1), listTag5.method_10600(2));
            if (compoundTag2.method_10545("nbt")) {
                class_2487 compoundTag3 = compoundTag2.method_10562("nbt");
                entityInfosList.add(new class_3499.class_3502(vec3, blockPos, compoundTag3));
            }
        }

        // Atomic swap
        synchronized (generator_accelerator$templateMutationLock) {
            this.field_15587 = vec3i;
            this.field_15586 = generator_accelerator$publishList(loadedPalettes);
            this.field_15589 = generator_accelerator$publishList(entityInfosList);
        }
    }

    @Overwrite
    public class_2487 method_15175(class_2487 compoundTag) {
        List<class_3499.class_5162> palettesSnapshot;
        List<class_3499.class_3502> entityInfosSnapshot;
        class_2382 sizeSnapshot; // For reading, take a snapshot.
        synchronized (generator_accelerator$templateMutationLock) {
            palettesSnapshot = this.field_15586;
            entityInfosSnapshot = this.field_15589;
            sizeSnapshot = this.field_15587;
        }

        if (palettesSnapshot.isEmpty()) {
            compoundTag.method_10566("blocks", new class_2499());
            compoundTag.method_10566("palette", new class_2499());
        } else {
            // Blocks NBT.
            ObjectArrayList<class_3499.class_3500> list = new ObjectArrayList<>(palettesSnapshot.size());
            class_3499.class_3500 simplePalette = new class_3499.class_3500();
            list.add(simplePalette);
            for (int i = 1; i < palettesSnapshot.size(); ++i) {
                list.add(new class_3499.class_3500());
            }

            class_2499 listTag = new class_2499();
            List<class_3499.class_3501> list2 = palettesSnapshot.get(0).method_27125();
            for (int j = 0; j < list2.size(); ++j) {
                class_3499.class_3501 structureBlockInfo = list2.get(j);
                class_2487 compoundTag2 = new class_2487();
                compoundTag2.method_10566("pos", this.generator_accelerator$newIntegerList(structureBlockInfo.comp_1341().method_10263(), structureBlockInfo.comp_1341().method_10264(), structureBlockInfo.comp_1341().method_10260()));
                int k = simplePalette.method_15187(structureBlockInfo.comp_1342());
                compoundTag2.method_10569("state", k);
                if (structureBlockInfo.comp_1343() != null) {
                    compoundTag2.method_10566("nbt", structureBlockInfo.comp_1343());
                }

                ConfluenceStructureTemplateCompat.save(structureBlockInfo, compoundTag2);

                listTag.add(compoundTag2);
                for (int l = 1; l < palettesSnapshot.size(); ++l) {
                    class_3499.class_3500 simplePalette2 = list.get(l);
                    simplePalette2.method_15186(palettesSnapshot.get(l).method_27125().get(j).comp_1342(), k);
                }
            }
            compoundTag.method_10566("blocks", listTag);

            class_2499 listTag2;
            if (list.size() == 1) {
                listTag2 = new class_2499();
                for (class_2680 blockState : simplePalette) {
                    listTag2.add(class_2512.method_10686(blockState));
                }
                compoundTag.method_10566("palette", listTag2);
            } else {
                listTag2 = new class_2499();
                for (class_3499.class_3500 simplePalette3 : list) {
                    class_2499 listTag3 = new class_2499();
                    for (class_2680 blockState2 : simplePalette3) {
                        listTag3.add(class_2512.method_10686(blockState2));
                    }
                    listTag2.add(listTag3);
                }
                compoundTag.method_10566("palettes", listTag2);
            }
        }

        class_2499 listTag = new class_2499();
        for (int i = 0; i < entityInfosSnapshot.size(); ++i) {
            class_3499.class_3502 structureEntityInfo = entityInfosSnapshot.get(i);
            class_2487 compoundTag2 = new class_2487();
            compoundTag2.method_10566("pos", this.generator_accelerator$newDoubleList(structureEntityInfo.field_15599.field_1352, structureEntityInfo.field_15599.field_1351, structureEntityInfo.field_15599.field_1350));
            compoundTag2.method_10566("blockPos", this.generator_accelerator$newIntegerList(structureEntityInfo.field_15600.method_10263(), structureEntityInfo.field_15600.method_10264(), structureEntityInfo.field_15600.method_10260()));
            if (structureEntityInfo.field_15598 != null) {
                compoundTag2.method_10566("nbt", structureEntityInfo.field_15598);
            }

            listTag.add(compoundTag2);
        }
        compoundTag.method_10566("entities", listTag);
        compoundTag.method_10566("size", this.generator_accelerator$newIntegerList(sizeSnapshot.method_10263(), sizeSnapshot.method_10264(), sizeSnapshot.method_10260()));
        return class_2512.method_48310(compoundTag);
    }

    // ---------------- internal ----------------

    @Unique
    private static class_3499.class_5162 generator_accelerator$loadPalette(class_7871<class_2248> holderGetter, class_2499 paletteTag, class_2499 blocksTag) {
        class_3499.class_3500 simplePalette = new class_3499.class_3500();
        for (int i = 0; i < paletteTag.size(); ++i) {
            simplePalette.method_15186(class_2512.method_10681(holderGetter, paletteTag.method_10602(i)), i);
        }

        ObjectArrayList<class_3499.class_3501> localBlockInfos = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> localBlockInfos1 = new ObjectArrayList<>();
        ObjectArrayList<class_3499.class_3501> localBlockInfos2 = new ObjectArrayList<>();

        for (int j = 0; j < blocksTag.size(); ++j) {
            class_2487 compoundTag = blocksTag.method_10602(j);
            class_2499 listTag = compoundTag.method_10554("pos", 3);
            class_2338 blockPos = new class_2338(listTag.method_10600(0), listTag.method_10600(1), listTag.method_10600(2));
            class_2680 blockState = simplePalette.method_15185(compoundTag.method_10550("state"));
            class_2487 compoundTag2 = compoundTag.method_10545("nbt") ? compoundTag.method_10562("nbt") : null;
            class_3499.class_3501 structureBlockInfo = new class_3499.class_3501(blockPos, blockState, compoundTag2);
            ConfluenceStructureTemplateCompat.load(compoundTag, structureBlockInfo);

            method_28054(structureBlockInfo, localBlockInfos, localBlockInfos1, localBlockInfos2);
        }

        return StructureTemplatePaletteInvoker.generator_accelerator$createPalette(generator_accelerator$buildInfoList(localBlockInfos, localBlockInfos1, localBlockInfos2));
    }

    @Unique
    private static ObjectArrayList<class_3499.class_3501> generator_accelerator$buildInfoList(List<class_3499.class_3501> list, List<class_3499.class_3501> blockInfoList, List<class_3499.class_3501> blockInfoList2) {
        Comparator<class_3499.class_3501> comparator = Comparator
                .<class_3499.class_3501>comparingInt(blockInfo -> blockInfo.comp_1341().method_10264())
                .thenComparingInt(blockInfo -> blockInfo.comp_1341().method_10263())
                .thenComparingInt(blockInfo -> blockInfo.comp_1341().method_10260());

        list.sort(comparator);
        blockInfoList2.sort(comparator);
        blockInfoList.sort(comparator);

        ObjectArrayList<class_3499.class_3501> trimmedList = new ObjectArrayList<>(list.size() + blockInfoList2.size() + blockInfoList.size());
        trimmedList.addAll(list);
        trimmedList.addAll(blockInfoList2);
        trimmedList.addAll(blockInfoList);
        trimmedList.trim();

        return trimmedList;
    }

    @Unique
    private static List<class_3499.class_3502> generator_accelerator$collectEntityList(class_1937 level, class_2338 currentPointer, class_2338 endPoint) {
        List<class_1297> list = level.method_8390(class_1297.class, class_238.method_54784(currentPointer, endPoint), entity -> !((Object) entity instanceof class_1657));
        ObjectArrayList<class_3499.class_3502> entityInfos = new ObjectArrayList<>(list.size());
        for (class_1297 entity : list) {
            class_243 vec3 = new class_243(entity.method_23317() - currentPointer.method_10263(), entity.method_23318() - currentPointer.method_10264(), entity.method_23321() - currentPointer.method_10260());
            class_2487 compoundTag = new class_2487();
            entity.method_5662(compoundTag);
            class_2338 blockPos = (Object) entity instanceof class_1534 painting ? painting.method_59940().method_10059(currentPointer) : class_2338.method_49638(vec3);
            entityInfos.add(new class_3499.class_3502(vec3, blockPos, compoundTag.method_10553()));
        }

        return generator_accelerator$publishList(entityInfos);
    }

    @Unique
    private static <T> List<T> generator_accelerator$publishList(ObjectArrayList<T> list) {
        if (list.isEmpty()) return Collections.emptyList();
        list.trim();
        return Collections.unmodifiableList(list);
    }

    @Unique
    private static class_2499 generator_accelerator$newIntegerList(int ... ints) {
        class_2499 listTag = new class_2499();
        for (int i = 0; i < ints.length; ++i) listTag.add(class_2497.method_23247(ints[i]));
        return listTag;
    }

    @Unique
    private static class_2499 generator_accelerator$newDoubleList(double ... doubles) {
        class_2499 listTag = new class_2499();
        for (int i = 0; i < doubles.length; ++i) listTag.add(class_2489.method_23241(doubles[i]));
        return listTag;
    }

    @Shadow
    private static void method_28054(class_3499.class_3501 structureBlockInfo, List<class_3499.class_3501> list, List<class_3499.class_3501> list2, List<class_3499.class_3501> list3) { throw new AssertionError(); }

}
