// Stand-in for Minecraft's PalettedContainer (yarn PalettedContainer): values stored as palette ids in a storage;
// the palette grows from single value to linear (4 bits) to hash map (5+ bits) as values are added.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/**
 * Palette container in which each storage slot holds a palette id; palettes get this container for
 * onResize, which builds data for the new bit count, re-adds all 4096 values and returns the new
 * id, so getAndSet reads the data field only after asking for the id.
 */
public class class_2841<T> implements class_2835<T> {
    private final class_2359<T> idList;
    public final class_6563 field_34561;
    public volatile class_6561<T> field_34560;

    public class_2841(class_2359<T> idList, T value, class_6563 paletteProvider) {
        this.idList = idList;
        this.field_34561 = paletteProvider;
        this.field_34560 = this.createData(0);
        this.field_34560.comp_119().method_12291(value);
    }

    private class_6561<T> createData(int bits) {
        int size = 1 << this.field_34561.edgeBits * 3;
        if (bits == 0) {
            return new class_6561<>(new class_6502(size), new class_6564<>(this.idList, this, List.of()));
        }
        if (bits <= 4) {
            return new class_6561<>(new class_3508(4, size), new class_2834<>(this.idList, 4, this));
        }
        // Any size above 4 bits stays a hash map here, whereas Minecraft moves block states to the
        // global id list past 8 bits.
        return new class_6561<>(new class_3508(bits, size), new class_2814<>(this.idList, bits, this));
    }

    @Override
    public int onResize(int newBits, T value) {
        class_6561<T> old = this.field_34560;
        class_6561<T> data = this.createData(newBits);
        for (int i = 0, size = 1 << this.field_34561.edgeBits * 3; i < size; i++) {
            T existing = old.comp_119().method_12288(old.comp_118().method_15211(i));
            data.comp_118().method_15210(i, data.comp_119().method_12291(existing));
        }
        this.field_34560 = data;
        return data.comp_119().method_12291(value);
    }

    /** get(x, y, z) */
    public T method_12321(int x, int y, int z) {
        class_6561<T> data = this.field_34560;
        return data.comp_119().method_12288(data.comp_118().method_15211(this.field_34561.method_38313(x, y, z)));
    }

    /** getAndSet(x, y, z, value): the value it replaced. */
    public T method_12336(int x, int y, int z, T value) {
        int index = this.field_34561.method_38313(x, y, z);
        int id = this.field_34560.comp_119().method_12291(value);
        class_6561<T> data = this.field_34560;
        return data.comp_119().method_12288(data.comp_118().method_15214(index, id));
    }

    /** maybeHas(predicate): whether the palette holds a matching value. */
    public boolean method_19526(Predicate<T> predicate) {
        return this.field_34560.comp_119().method_19525(predicate);
    }

    public record class_6561<T>(class_6490 comp_118, class_2837<T> comp_119) {
    }

    public static class class_6563 {
        public static final class_6563 field_34569 = new class_6563(4);

        final int edgeBits;

        class_6563(int edgeBits) {
            this.edgeBits = edgeBits;
        }

        public int method_38313(int x, int y, int z) {
            return (y << this.edgeBits | z) << this.edgeBits | x;
        }
    }
}
