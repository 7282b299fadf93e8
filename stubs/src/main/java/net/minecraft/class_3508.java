// Stand-in for Minecraft's SimpleBitStorage (yarn PackedIntegerArray): values kept in a plain int array.
package net.minecraft;

public class class_3508 implements class_6490 {
    private final int[] values;

    public class_3508(int elementBits, int size) {
        this.values = new int[size];
    }

    @Override
    public int method_15214(int index, int value) {
        int old = this.values[index];
        this.values[index] = value;
        return old;
    }

    @Override public void method_15210(int index, int value) { this.values[index] = value; }

    @Override public int method_15211(int index) { return this.values[index]; }
}
