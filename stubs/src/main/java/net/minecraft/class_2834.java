// Stand-in for Minecraft's LinearPalette (yarn ArrayPalette): up to 2^bits values in an array, searched in order.
package net.minecraft;

import java.util.function.Predicate;

public class class_2834<T> implements class_2837<T> {
    private final T[] field_12904;
    private final class_2835<T> listener;
    private final int indexBits;
    private int size;

    /**
     * The id list is ignored in this stub, while Minecraft's linear palette keeps it to write its
     * values by global id.
     */
    @SuppressWarnings("unchecked")
    public class_2834(class_2359<T> idList, int bits, class_2835<T> listener) {
        this.field_12904 = (T[]) new Object[1 << bits];
        this.indexBits = bits;
        this.listener = listener;
    }

    @Override
    public int method_12291(T value) {
        for (int i = 0; i < this.size; i++) {
            if (this.field_12904[i] == value) {
                return i;
            }
        }
        if (this.size < this.field_12904.length) {
            this.field_12904[this.size] = value;
            return this.size++;
        }
        return this.listener.onResize(this.indexBits + 1, value);
    }

    @Override
    public boolean method_19525(Predicate<T> predicate) {
        for (int i = 0; i < this.size; i++) {
            if (predicate.test(this.field_12904[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T method_12288(int id) {
        if (id < 0 || id >= this.size) {
            throw new IllegalStateException("Missing Palette entry for id " + id);
        }
        return this.field_12904[id];
    }

    @Override
    public int method_12197() {
        return this.size;
    }
}
