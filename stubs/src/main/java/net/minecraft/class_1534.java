// Stand-in for Minecraft's Painting (yarn PaintingEntity): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_1534 extends class_1297 {
    /** The block the painting hangs on. */
    public abstract class_2338 method_59940();
}
