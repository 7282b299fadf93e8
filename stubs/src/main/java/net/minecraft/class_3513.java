// Stand-in for Minecraft's CrudeIncrementalIntIdentityHashBiMap (yarn Int2ObjectBiMap): an identity hash table
// from values to ids, plus the id-to-value array, grown together once the table is 80% full.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * Identity bi-map: linear probing over an identity-hash table finds a value's slot and id, and a
 * parallel array maps ids back; when max(id, size + 1) reaches 80% of capacity, put doubles it and
 * re-puts every entry.
 */
public class class_3513<K> implements class_2359<K> {
    private K[] values;
    private int[] ids;
    private K[] field_15647;
    private int nextId;
    private int size;

    @SuppressWarnings("unchecked")
    private class_3513(int capacity) {
        this.values = (K[]) new Object[capacity];
        this.ids = new int[capacity];
        this.field_15647 = (K[]) new Object[capacity];
    }

    public static <A> class_3513<A> method_15229(int expectedSize) {
        return new class_3513<>((int) (expectedSize / 0.8F));
    }

    @Override
    public int method_10206(K value) {
        int slot = this.slotOf(value);
        return slot == -1 ? -1 : this.ids[slot];
    }

    @Override
    public K method_10200(int id) {
        return id >= 0 && id < this.field_15647.length ? this.field_15647[id] : null;
    }

    @Override
    public int method_10204() {
        return this.size;
    }

    /** add: the value under the lowest free id. */
    public int method_15225(K value) {
        while (this.nextId < this.field_15647.length && this.field_15647[this.nextId] != null) {
            this.nextId++;
        }
        int id = this.nextId;
        this.method_10271(value, id);
        return id;
    }

    /** put */
    public void method_10271(K value, int id) {
        if (Math.max(id, this.size + 1) >= this.values.length * 0.8F) {
            int capacity = this.values.length << 1;
            while (capacity < id) {
                capacity <<= 1;
            }
            this.method_15224(capacity);
        }
        int slot = this.hash(value);
        while (this.values[slot] != null) {
            slot = (slot + 1) % this.values.length;
        }
        this.values[slot] = value;
        this.ids[slot] = id;
        this.field_15647[id] = value;
        this.size++;
        if (id == this.nextId) {
            this.nextId++;
        }
    }

    /** resize */
    @SuppressWarnings("unchecked")
    private void method_15224(int capacity) {
        K[] oldValues = this.values;
        int[] oldIds = this.ids;
        this.values = (K[]) new Object[capacity];
        this.ids = new int[capacity];
        this.field_15647 = (K[]) new Object[capacity];
        this.nextId = 0;
        this.size = 0;
        for (int i = 0; i < oldValues.length; i++) {
            if (oldValues[i] != null) {
                this.method_10271(oldValues[i], oldIds[i]);
            }
        }
    }

    private int slotOf(K value) {
        for (int slot = this.hash(value), probes = 0; probes < this.values.length; slot = (slot + 1) % this.values.length, probes++) {
            if (this.values[slot] == value) {
                return slot;
            }
            if (this.values[slot] == null) {
                return -1;
            }
        }
        return -1;
    }

    private int hash(K value) {
        // Minecraft mixes the identity hash before taking the modulus, while this stub uses it
        // raw, so slots differ but lookups give the same ids.
        return (System.identityHashCode(value) & Integer.MAX_VALUE) % this.values.length;
    }

    @Override
    public Iterator<K> iterator() {
        return Arrays.stream(this.field_15647).filter(Objects::nonNull).iterator();
    }
}
