// Stand-in for Minecraft's ZeroBitStorage (yarn EmptyPaletteStorage): storage of a single-valued container.
package net.minecraft;

import java.util.Objects;

public class class_6502 implements class_6490 {
    private final int size;

    public class_6502(int size) {
        this.size = size;
    }

    @Override
    public int method_15214(int index, int value) {
        // Bad input throws IndexOutOfBoundsException here; vanilla's range checks throw
        // IllegalArgumentException.
        Objects.checkIndex(index, this.size);
        Objects.checkIndex(value, 1);
        return 0;
    }

    @Override
    public void method_15210(int index, int value) {
        Objects.checkIndex(index, this.size);
        Objects.checkIndex(value, 1);
    }

    @Override
    public int method_15211(int index) {
        Objects.checkIndex(index, this.size);
        return 0;
    }
}
