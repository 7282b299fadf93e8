/*
 * Adds the StructurePoolElementCache contract to class_3784 with a per-instance rotation-keyed
 * jigsaw cache. Its lookup method does not use that cache and draws fresh blocks on every call.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import dev.evtetec.generator_accelerator.common.structures.StructurePoolElementCache;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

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

    /**
     * There is one EnumMap per element instance, and it starts empty. Nothing in this class writes
     * to it, and the getter returns the live map, so anything stored through the getter is seen by
     * every later caller.
     */
    @Unique
    private final Map<class_2470, List<class_3499.class_3501>> bts$jigsawCache = new EnumMap<>(class_2470.class);

    @Override
    public Map<class_2470, List<class_3499.class_3501>> bts$getJigsawCache() {
        return bts$jigsawCache;
    }

    /**
     * The cast through Object is needed because the compiler does not see this mixin class as a
     * class_3784.
     */
    @Override
    public List<class_3499.class_3501> bts$getCachedJigsawBlocks(
            class_3485 structureTemplateManager,
            class_2338 blockPos,
            class_2470 rotation,
            class_5819 random) {
        // Only single elements cache (their override); any other element draws as vanilla does.
        return ((class_3784) (Object) this).method_16627(structureTemplateManager, blockPos, rotation, random);
    }
}
