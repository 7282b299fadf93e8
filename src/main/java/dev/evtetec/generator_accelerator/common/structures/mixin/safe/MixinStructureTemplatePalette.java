/*
 * Makes the palette's per-block lookup usable from several threads. After the constructor returns,
 * the cache field_23914 is swapped for a ConcurrentHashMap. method_27126 then fills it lazily,
 * filtering the full block list field_23913 for the requested block and keeping field_23913's
 * order.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.safe;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2248;
import net.minecraft.class_3499;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the palette's per-block cache with a {@link ConcurrentHashMap} so lookups
 * can run from several worker threads at once.
 */
@Mixin(value = class_3499.class_5162.class, priority = 0)
public abstract class MixinStructureTemplatePalette {

    @Shadow @Mutable @Final private Map<class_2248, List<class_3499.class_3501>> field_23914;
    @Shadow @Final private List<class_3499.class_3501> field_23913;

    @Inject(method = "<init>(Ljava/util/List;)V", at = @At("RETURN"))
    private void generator_accelerator$useConcurrentCache(List<class_3499.class_3501> blocks, CallbackInfo ci) {
        // Replaces whatever map the constructor stored; the cache starts empty and gains one entry
        // per distinct block asked for.
        this.field_23914 = new ConcurrentHashMap<>(2);
    }

    /**
     * Per-block cache filled through atomic computeIfAbsent.
     */
    @Overwrite
    public List<class_3499.class_3501> method_27126(class_2248 putBlock) {
        // A block with no matches still caches an empty list, so later lookups skip the scan; a
        // null putBlock throws because ConcurrentHashMap rejects null keys.
        return this.field_23914.computeIfAbsent(putBlock, block -> {
            List<class_3499.class_3501> outList = new ObjectArrayList<>(4);

            for (class_3499.class_3501 blockInfo : this.field_23913) {
                if (!blockInfo.comp_1342().method_27852(block)) continue;
                 outList.add(blockInfo);
            }

            return outList;
        });
    }
}
