// Stand-in for Minecraft's NoiseChunk (yarn ChunkNoiseSampler): only what Generator Accelerator uses.
package net.minecraft;

public class class_6568 {
    /** BlockStateSampler: the state a position gets, or null for none (the method keeps its plain name). */
    public interface class_6569 {
        class_2680 calculate(class_6910.class_6912 pos);
    }
}
