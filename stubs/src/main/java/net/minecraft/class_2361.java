// Stand-in for Minecraft's IdMapper (yarn IdList): values numbered in the order they are added.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2361<T> implements class_2359<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();

    public synchronized void method_10205(T value) {
        this.method_10203(value, this.values.size());
    }

    /** set: the value under the id (ids left between stay empty). */
    public synchronized void method_10203(T value, int id) {
        this.ids.put(value, id);
        while (this.values.size() <= id) {
            this.values.add(null);
        }
        this.values.set(id, value);
    }

    @Override
    public synchronized int method_10206(T value) {
        return this.ids.getOrDefault(value, -1);
    }

    @Override
    public synchronized T method_10200(int id) {
        return id >= 0 && id < this.values.size() ? this.values.get(id) : null;
    }

    @Override
    public synchronized int method_10204() {
        // Counts empty ids too; Minecraft's IdMapper counts only the mapped values.
        return this.values.size();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        return this.values.stream().filter(java.util.Objects::nonNull).toList().iterator();
    }
}
