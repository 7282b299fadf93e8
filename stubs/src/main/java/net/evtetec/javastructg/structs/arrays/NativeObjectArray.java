// Stand-in for the maker's library javastructg: an array of block positions stored packed, on the Java heap here.
package net.evtetec.javastructg.structs.arrays;

import dev.evtetec.generator_accelerator_native_raw.memory.BlockPosPackedMemory;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import net.minecraft.class_2338;

public final class NativeObjectArray<T> {
    private final LongArrayList packed;

    public NativeObjectArray(int capacity, BlockPosPackedMemory memory) {
        this.packed = new LongArrayList(capacity);
    }

    public void add(class_2338 pos) {
        this.packed.add(pos.method_10063());
    }

    public int size() {
        return this.packed.size();
    }

    /** Writes the position at the index into {@code into}. */
    public void get(int index, class_2338.class_2339 into) {
        into.method_16363(this.packed.getLong(index));
    }

    public void freeMemory() {
        this.packed.clear();
        this.packed.trim();
    }
}
