// Stand-in for Minecraft's BlockColumn (yarn BlockColumn): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6557 {
    class_2680 method_32892(int y);

    void method_38092(int y, class_2680 state);
}
