// Stand-in for Minecraft's StringTag (yarn NbtString): only what Generator Accelerator uses.
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override public byte method_10711() { return 8; }

    @Override public class_2520 method_10707() { return this; }
}
