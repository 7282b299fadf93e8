// Stand-in for Minecraft's Property (yarn Property): a named block-state property with its values in order.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String method_11899() {
        return this.name;
    }

    public abstract List<T> method_11898();

    /** The value's name in block-state tags. */
    public String method_11901(T value) {
        return value.toString().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
