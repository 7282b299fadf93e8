package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7869;

public interface GA$ChunkGeneratorStructureStateExtern {
    static GA$ChunkGeneratorStructureStateExtern get(class_7869 state) {
        return (GA$ChunkGeneratorStructureStateExtern) state;
    }

    /** The structure sets this world may place, as an array. */
    class_6880<class_7059>[] getPossibleStructureSetsArray();
}
