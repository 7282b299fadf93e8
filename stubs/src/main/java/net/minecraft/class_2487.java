// Stand-in for Minecraft's CompoundTag (yarn NbtCompound): named tags; reads of a missing or other-typed key give
// defaults, as vanilla's do.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte method_10711() { return 10; }

    public Set<String> method_10541() {
        return this.entries.keySet();
    }

    public class_2520 method_10580(String key) {
        return this.entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return this.entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        this.entries.put(key, class_2497.method_23247(value));
    }

    public void method_10582(String key, String value) {
        this.entries.put(key, class_2519.method_23256(value));
    }

    public boolean method_10545(String key) {
        return this.entries.containsKey(key);
    }

    /** contains(key, type): 99 stands for any number. */
    public boolean method_10573(String key, int type) {
        class_2520 element = this.entries.get(key);
        // Only class_2497 and class_2489 count as numbers here, where vanilla's 99 matches any
        // numeric tag type.
        return element != null && (element.method_10711() == type || type == 99 && (element instanceof class_2497 || element instanceof class_2489));
    }

    public int method_10550(String key) {
        // Only a class_2497 tag is read; vanilla's getInt also converts any other numeric tag,
        // where this gives 0.
        return this.entries.get(key) instanceof class_2497 tag ? tag.value() : 0;
    }

    public String method_10558(String key) {
        return this.entries.get(key) instanceof class_2519 tag ? tag.value() : "";
    }

    public class_2487 method_10562(String key) {
        return this.entries.get(key) instanceof class_2487 tag ? tag : new class_2487();
    }

    /** getList(key, type): the list when its elements have the type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (this.entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)) {
            return list;
        }
        return new class_2499();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        this.entries.forEach((key, element) -> copy.entries.put(key, element.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() {
        return this.method_10553();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && compound.entries.equals(this.entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        return this.entries.toString();
    }
}
