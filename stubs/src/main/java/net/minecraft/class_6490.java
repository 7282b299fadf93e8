// Stand-in for Minecraft's BitStorage (yarn PaletteStorage): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6490 {
    int method_15214(int index, int value);

    void method_15210(int index, int value);

    int method_15211(int index);
}
