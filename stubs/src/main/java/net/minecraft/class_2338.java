// Stand-in for Minecraft's BlockPos (yarn BlockPos): only what Generator Accelerator uses.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }
}
