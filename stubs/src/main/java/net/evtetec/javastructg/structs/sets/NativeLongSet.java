// Stand-in for the maker's library javastructg: a set of longs, on the Java heap here.
package net.evtetec.javastructg.structs.sets;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

public final class NativeLongSet {
    private final LongOpenHashSet values;

    public NativeLongSet(int capacity) {
        this.values = new LongOpenHashSet(capacity);
    }

    public void clear() {
        this.values.clear();
    }

    public boolean contains(long value) {
        return this.values.contains(value);
    }

    public void add(long value) {
        this.values.add(value);
    }
}
