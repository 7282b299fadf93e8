/*
 * Rebuilds a chunk's map of reference counts from its structure starts and passes it to
 * method_39828 under the chunk's packed position. Only starts for which method_16657 is true
 * contribute, each mapped to its method_23676 value. The map is created only when the first such
 * start appears. When none qualify, including when the input is empty, the shared empty map is
 * passed instead.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_6832;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6832.class)
public abstract class MixinStructureCheck$lazy_structure_map {

    @Shadow private void method_39828(long pPackedChunkPos, Object2IntMap<class_3195> pFeatureToReference) { throw new AssertionError(); }

    @Overwrite
    public void method_39833(class_1923 pChunkPos, Map<class_3195, class_3449> pFeatureStartMap) {
        long packedChunkPos = pChunkPos.method_8324();
        if (pFeatureStartMap.isEmpty()) this.method_39828(packedChunkPos, Object2IntMaps.emptyMap());
        else {
            Object2IntOpenHashMap<class_3195> referenceCounts = null;

            for(Map.Entry<class_3195, class_3449> entry : pFeatureStartMap.entrySet()) {
                class_3449 start = entry.getValue();
                if (start.method_16657()) {
                    // Sized to the whole input, so it never needs to grow even if every start
                    // qualifies.
                    if (referenceCounts == null) referenceCounts = new Object2IntOpenHashMap<>(pFeatureStartMap.size());
                    // Keys come from a Map, so none repeats and put never overwrites an earlier
                    // count.
                    referenceCounts.put(entry.getKey(), start.method_23676());
                }
            }

            if(referenceCounts == null) this.method_39828(packedChunkPos, Object2IntMaps.emptyMap());
            else this.method_39828(packedChunkPos, referenceCounts);
        }
    }
}
