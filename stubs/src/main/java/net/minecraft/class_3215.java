// Stand-in for Minecraft's ServerChunkCache (yarn ServerChunkManager): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_3215 {
    public abstract class_7138 method_41248();
}
