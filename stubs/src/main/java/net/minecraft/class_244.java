// Stand-in for Minecraft's BitSetDiscreteVoxelShape (yarn BitSetVoxelSet): cells of a box in a bit set.
package net.minecraft;

import java.util.BitSet;

public class class_244 extends class_251 {
    private final int sizeY;
    private final int sizeZ;
    private final BitSet cells;

    public class_244(int sizeX, int sizeY, int sizeZ) {
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.cells = new BitSet(sizeX * sizeY * sizeZ);
    }

    @Override
    public void method_1049(int x, int y, int z) {
        this.cells.set((x * this.sizeY + y) * this.sizeZ + z);
    }

    @Override
    public boolean method_1063(int x, int y, int z) {
        return this.cells.get((x * this.sizeY + y) * this.sizeZ + z);
    }
}
