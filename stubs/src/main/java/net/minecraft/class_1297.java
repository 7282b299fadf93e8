// Stand-in for Minecraft's Entity (yarn Entity): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_1297 {
    public abstract double method_23317();

    public abstract double method_23318();

    public abstract double method_23321();

    /** saveNbt: writes the entity's data into the tag. */
    public abstract boolean method_5662(class_2487 nbt);
}
