// Stand-in for Minecraft's ChunkGenerator (yarn ChunkGenerator): only what Generator Accelerator uses; building a
// structure start is the game's and is not rebuilt.
package net.minecraft;

public abstract class class_2794 {
    /** getMinimumY: the overworld's, in this stand-in. */
    public int method_33730() {
        return -64;
    }

    /** getWorldHeight: the overworld's, in this stand-in. */
    public int method_12104() {
        return 384;
    }

    /** getBiomeSource: no biomes are generated here. */
    public class_1966 method_12098() {
        return null;
    }

    /** createStructures: Generator Accelerator overwrites it. */
    public void method_16129(class_5455 registries, class_7869 calculator, class_5138 structureAccessor, class_2791 chunk, class_3485 templateManager) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** tryGenerateStructure: whether the entry's structure started in the chunk. */
    protected abstract boolean method_41044(class_7059.class_7060 entry, class_5138 structureAccessor, class_5455 registries, class_7138 noiseConfig,
                                            class_3485 templateManager, long seed, class_2791 chunk, class_1923 chunkPos, class_4076 sectionPos);
}
