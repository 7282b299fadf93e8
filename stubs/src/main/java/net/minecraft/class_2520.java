// Stand-in for Minecraft's Tag (yarn NbtElement): only what Generator Accelerator uses.
package net.minecraft;

public interface class_2520 {
    /** getType: 3 int, 6 double, 8 string, 9 list, 10 compound. */
    byte method_10711();

    class_2520 method_10707();
}
