// Stand-in for the maker's native library (generator_accelerator_native_raw): a buffer of packed block positions,
// on the Java heap here.
package dev.evtetec.generator_accelerator_native_raw.structures;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import net.minecraft.class_2338;

public final class NativeBlockPosBuffer implements AutoCloseable {
    private final LongArrayList packed;

    public NativeBlockPosBuffer(int capacity) {
        this.packed = new LongArrayList(capacity);
    }

    public void add(class_2338 pos) {
        this.packed.add(pos.method_10063());
    }

    public int size() {
        return this.packed.size();
    }

    public void get(int index, class_2338.class_2339 into) {
        into.method_16363(this.packed.getLong(index));
    }

    /** Swaps the entries at i and j, reading them through the two scratch positions. */
    public void swap(int i, int j, class_2338.class_2339 first, class_2338.class_2339 second) {
        this.get(i, first);
        this.get(j, second);
        this.packed.set(i, second.method_10063());
        this.packed.set(j, first.method_10063());
    }

    @Override
    public void close() {
        this.packed.clear();
    }
}
