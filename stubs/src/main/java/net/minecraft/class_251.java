// Stand-in for Minecraft's DiscreteVoxelShape (yarn VoxelSet): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_251 {
    public abstract void method_1049(int x, int y, int z);

    public abstract boolean method_1063(int x, int y, int z);
}
