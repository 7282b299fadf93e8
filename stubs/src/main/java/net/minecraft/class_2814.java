// Stand-in for Minecraft's HashMapPalette (yarn BiMapPalette): values numbered through an identity bimap.
package net.minecraft;

import java.util.function.Predicate;

public class class_2814<T> implements class_2837<T> {
    private final class_3513<T> field_12824;
    private final class_2835<T> listener;
    private final int indexBits;

    /**
     * idList is ignored here; vanilla keeps it to turn entries into global ids when the palette is
     * written.
     */
    public class_2814(class_2359<T> idList, int bits, class_2835<T> listener) {
        this.field_12824 = class_3513.method_15229(1 << bits);
        this.indexBits = bits;
        this.listener = listener;
    }

    @Override
    public int method_12291(T value) {
        int id = this.field_12824.method_10206(value);
        if (id == -1) {
            id = this.field_12824.method_15225(value);
            if (id >= 1 << this.indexBits) {
                id = this.listener.onResize(this.indexBits + 1, value);
            }
        }
        return id;
    }

    @Override
    public boolean method_19525(Predicate<T> predicate) {
        for (T value : this.field_12824) {
            if (predicate.test(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T method_12288(int id) {
        T value = this.field_12824.method_10200(id);
        if (value == null) {
            throw new IllegalStateException("Missing Palette entry for id " + id);
        }
        return value;
    }

    @Override
    public int method_12197() {
        return this.field_12824.method_10204();
    }
}
