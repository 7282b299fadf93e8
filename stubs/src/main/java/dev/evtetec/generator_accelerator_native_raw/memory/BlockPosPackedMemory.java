// Stand-in for the maker's native library (generator_accelerator_native_raw): the memory layout of a block position
// packed into one long; positions are kept on the Java heap here.
package dev.evtetec.generator_accelerator_native_raw.memory;

public final class BlockPosPackedMemory {
    public static final BlockPosPackedMemory MEMORY = new BlockPosPackedMemory();

    private BlockPosPackedMemory() {
    }
}
