// Stand-in for Minecraft's VoxelShape (yarn VoxelShape): a block's collision shape, either empty or a full cube.
package net.minecraft;

public final class class_265 {
    final boolean full;

    class_265(boolean full) {
        this.full = full;
    }
}
