/*
 * Maps keys, held through weak references and compared by identity, to computed values in a
 * ConcurrentHashMap. Each lookup first drains the reference queue to remove entries whose key was
 * collected, then probes with a key that has no queue and computes the value on a miss.
 */
package dev.evtetec.generator_accelerator.common.features.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * A thread-safe cache of values computed from keys held weakly and compared by identity, so configs stay
 * collectable. Two threads may compute the same value; the first stored wins.
 */
public final class SharedWeakCache<K, V> {
    private final ReferenceQueue<K> cleared = new ReferenceQueue<>();
    private final ConcurrentHashMap<WeakKey<K>, V> values = new ConcurrentHashMap<>();

    public V getOrCompute(K key, Function<? super K, ? extends V> compute) {
        // Cleared references are the same WeakKey objects stored in the map, so remove finds them
        // through the saved hash and the other == this test, even though get() now returns null.
        for (Reference<? extends K> gone; (gone = this.cleared.poll()) != null; ) {
            this.values.remove(gone);
        }
        // The probe key has no queue, so it is never enqueued, and it matches a stored key only
        // when both refer to the same object.
        V value = this.values.get(new WeakKey<>(key, null));
        if (value == null) {
            value = compute.apply(key);
            // putIfAbsent keeps the first value stored; a thread that loses the race returns the
            // winner's value and drops its own.
            V stored = this.values.putIfAbsent(new WeakKey<>(key, this.cleared), value);
            if (stored != null) {
                value = stored;
            }
        }
        return value;
    }

    private static final class WeakKey<K> extends WeakReference<K> {
        private final int hash;

        WeakKey(K key, ReferenceQueue<K> queue) {
            super(key, queue);
            this.hash = System.identityHashCode(key);
        }

        @Override
        public int hashCode() {
            return this.hash;
        }

        @Override
        public boolean equals(Object other) {
            return other == this || other instanceof WeakKey<?> key && key.get() != null && key.get() == this.get();
        }
    }
}
