// Stand-in for Minecraft's StructureCheck (yarn StructureLocator): the per-chunk structure reference cache. Reading
// references from saved chunks is not rebuilt (there are none), and whether a structure could start in a chunk is
// answered by the given test.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import it.unimi.dsi.fastutil.longs.Long2BooleanMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

public class class_6832 {
    public final Long2ObjectMap<Object2IntMap<class_3195>> field_36237 = new Long2ObjectOpenHashMap<>();
    private final Map<class_3195, Long2BooleanMap> field_36238 = new HashMap<>();
    private final long field_36235;
    private final BiPredicate<class_1923, class_3195> generationPossible;

    public class_6832(long seed, BiPredicate<class_1923, class_3195> generationPossible) {
        this.field_36235 = seed;
        this.generationPossible = generationPossible;
    }

    /** checkStart: Generator Accelerator overwrites it. */
    public class_6833 method_39831(class_1923 chunkPos, class_3195 structure, class_6874 placement, boolean skipReferencedStructures) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** tryLoadFromStorage: no chunk is saved here. */
    private class_6833 method_39832(class_1923 chunkPos, class_3195 structure, boolean skipReferencedStructures, long posLong) {
        return null;
    }

    /** canCreateStructure */
    private boolean method_39829(class_1923 chunkPos, class_3195 structure) {
        return this.generationPossible.test(chunkPos, structure);
    }

    private class_6833 method_39840(Object2IntMap<class_3195> references, class_3195 structure, boolean skipReferencedStructures) {
        int count = references.getOrDefault(structure, -1);
        return count == -1 || skipReferencedStructures && count != 0 ? class_6833.field_36240 : class_6833.field_36239;
    }

    /** onStructureLoad: Generator Accelerator overwrites it. */
    public void method_39833(class_1923 chunkPos, Map<class_3195, class_3449> starts) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** storeFullResults */
    private void method_39828(long chunkPos, Object2IntMap<class_3195> referencesByStructure) {
        this.field_36237.put(chunkPos, referencesByStructure);
        this.field_36238.values().forEach(checks -> checks.remove(chunkPos));
    }

    /** incrementReference: Generator Accelerator overwrites it. */
    public void method_39830(class_1923 chunkPos, class_3195 structure) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
