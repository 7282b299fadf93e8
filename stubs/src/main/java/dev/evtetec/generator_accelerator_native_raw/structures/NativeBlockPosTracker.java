// Stand-in for the maker's native library (generator_accelerator_native_raw): a set of block positions with a log
// of the order they joined, on the Java heap here. A removed position leaves the set but stays in the log.
package dev.evtetec.generator_accelerator_native_raw.structures;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import net.minecraft.class_2338;

public final class NativeBlockPosTracker implements AutoCloseable {
    private final LongOpenHashSet members;
    private final LongArrayList recorded;

    public NativeBlockPosTracker(int capacity) {
        this.members = new LongOpenHashSet(capacity);
        this.recorded = new LongArrayList(capacity);
    }

    public void add(class_2338 pos) {
        long packed = pos.method_10063();
        if (this.members.add(packed)) {
            this.recorded.add(packed);
        }
    }

    public void remove(class_2338 pos) {
        this.members.remove(pos.method_10063());
    }

    public boolean contains(class_2338 pos) {
        return this.members.contains(pos.method_10063());
    }

    public boolean isEmpty() {
        return this.members.isEmpty();
    }

    public int recordedSize() {
        return this.recorded.size();
    }

    public void getRecorded(int index, class_2338.class_2339 into) {
        into.method_16363(this.recorded.getLong(index));
    }

    public void clear() {
        this.members.clear();
        this.recorded.clear();
    }

    @Override
    public void close() {
        this.clear();
    }
}
