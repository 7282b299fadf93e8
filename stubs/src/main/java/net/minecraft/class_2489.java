// Stand-in for Minecraft's DoubleTag (yarn NbtDouble): only what Generator Accelerator uses.
package net.minecraft;

public record class_2489(double value) implements class_2520 {
    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }

    @Override public byte method_10711() { return 6; }

    @Override public class_2520 method_10707() { return this; }
}
