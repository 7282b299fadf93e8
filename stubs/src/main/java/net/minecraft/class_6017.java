// Stand-in for Minecraft's IntProvider (yarn IntProvider): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_6017 {
    public abstract int method_35008(class_5819 random);
}
