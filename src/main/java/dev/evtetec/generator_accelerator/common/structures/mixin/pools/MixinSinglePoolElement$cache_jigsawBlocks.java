/*
 * Gives class_3781 a per-rotation cache of the list that method_15165 returns for its template,
 * and implements bts$getCachedJigsawBlocks on top of it. The first call for a rotation computes
 * the list at class_2338.field_10980 and stores an immutable copy in the map from
 * bts$getJigsawCache. Every call copies the cached list, shuffles the copy with the supplied
 * random and passes it to method_54782. Unless pos is the origin, it then rebuilds each entry's
 * position with pos. Both return paths hand out a fresh ObjectArrayList.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import dev.evtetec.generator_accelerator.common.structures.StructurePoolElementCache;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectImmutableList;

import java.util.List;
import java.util.Map;

import net.minecraft.class_156;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5819;

import org.apache.commons.lang3.NotImplementedException;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_3781.class)
public abstract class MixinSinglePoolElement$cache_jigsawBlocks extends class_3784
        implements StructurePoolElementCache {

    @Shadow protected abstract class_3499 method_27233(class_3485 manager);

    /**
     * Shadow stub: Mixin binds calls to the target's own method_54782, so this body is not run.
     */
    @Shadow static void method_54782(List<class_3499.class_3501> list){
        throw new NotImplementedException();
    }

    protected MixinSinglePoolElement$cache_jigsawBlocks(class_3785.class_3786 projection) {
        super(projection);
    }

    @Override
    public List<class_3499.class_3501> bts$getCachedJigsawBlocks(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random) {
        // The cache is keyed by rotation alone. After the first call for a rotation, later calls
        // get that list whatever manager they pass.
        Map<class_2470, List<class_3499.class_3501>> jigsawCache = bts$getJigsawCache();

        List<class_3499.class_3501> blocks = jigsawCache.get(rotation);
        // Check then put. Whether concurrent misses are handled safely depends on the map that
        // bts$getJigsawCache returns.
        if (blocks == null) {
            class_3499 template = this.method_27233(manager);
            blocks = template.method_15165(
                    class_2338.field_10980,
                    new class_3492().method_15123(rotation),
                    class_2246.field_16540,
                    true);

            // Wrapped as immutable so the shuffle below cannot reorder the shared cached list.
            blocks = new ObjectImmutableList<>(blocks);
            jigsawCache.put(rotation, blocks);
        }

        // The copy is what gets shuffled, so each call's order depends only on its own random and
        // the cache keeps template order.
        ObjectArrayList<class_3499.class_3501> result = new ObjectArrayList<>(blocks);
        class_156.method_43028(result, random);
        method_54782(result);

        // At the origin the shuffled list is returned directly, because the cached entries were
        // computed with field_10980 as their base.
        if (pos.equals(class_2338.field_10980)) return result;

        List<class_3499.class_3501> offsetResult = new ObjectArrayList<>(result.size());

        // Each entry's comp_1341 is combined with pos through method_10081. comp_1342 and
        // comp_1343 are reused, and the shuffled order is kept.
        for (var info : result) {
            offsetResult.add(new class_3499.class_3501(
                    info.comp_1341().method_10081(pos),
                    info.comp_1342(), info.comp_1343()));
        }
        return offsetResult;
    }
}
