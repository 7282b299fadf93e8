package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import dev.evtetec.generator_accelerator.common.structures.StructurePoolElementCache;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3784;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3784.class)
public class MixinStructurePoolElement$cache_jigsawBlocks implements StructurePoolElementCache {

    @Unique
    private final Map<class_2470, List<class_3499.class_3501>> bts$jigsawCache = new EnumMap<>(class_2470.class);

    @Override
    public Map<class_2470, List<class_3499.class_3501>> bts$getJigsawCache() {
        return bts$jigsawCache;
    }

    @Override
    public List<class_3499.class_3501> bts$getCachedJigsawBlocks(
            class_3485 structureTemplateManager,
            class_2338 blockPos,
            class_2470 rotation,
            class_5819 random) {
        // Jigsaw blocks are cached per rotation at the origin; each call reshuffles and offsets a copy.
        List<class_3499.class_3501> cached = this.bts$jigsawCache.get(rotation);
        if (cached == null) {
            cached = ((class_3784) (Object) this).method_16627(structureTemplateManager, class_2338.field_10980, rotation, random);
            this.bts$jigsawCache.put(rotation, cached);
        }

        List<class_3499.class_3501> result = new ObjectArrayList<>(cached);
        Collections.shuffle(result, new Random(random.method_43055()));

        if (!blockPos.equals(class_2338.field_10980)) {
            List<class_3499.class_3501> offsetResult = new ObjectArrayList<>(result.size());
            for (int i = 0; i < result.size(); i++) {
                class_3499.class_3501 info = result.get(i);
                offsetResult.add(new class_3499.class_3501(
                        info.comp_1341().method_10081(blockPos),
                        info.comp_1342(),
                        info.comp_1343()
                ));
            }
            return offsetResult;
        }

        return result;
    }
}
