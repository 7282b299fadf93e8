// Stand-in for Minecraft's HeightProvider (yarn HeightProvider): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_6122 {
    public abstract int method_35391(class_5819 random, class_5868 context);
}
