// Stand-in for Minecraft's StructureCheck (yarn StructureLocator): the per-chunk structure reference cache; only what
// Generator Accelerator uses.
package net.minecraft;

import java.util.Map;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

public class class_6832 {
    public final Long2ObjectMap<Object2IntMap<class_3195>> field_36237 = new Long2ObjectOpenHashMap<>();

    private void method_39828(long chunkPos, Object2IntMap<class_3195> referencesByStructure) {
        this.field_36237.put(chunkPos, referencesByStructure);
    }

    /** onStructureLoad: Generator Accelerator overwrites it. */
    public void method_39833(class_1923 chunkPos, Map<class_3195, class_3449> starts) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
