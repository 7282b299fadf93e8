// Stand-in for Minecraft's ConcentricRingsStructurePlacement (yarn ConcentricRingsStructurePlacement): its starts
// are the ring positions, which are not computed here.
package net.minecraft;

public class class_6871 extends class_6874 {
    @Override
    public boolean method_41639(class_7869 calculator, int chunkX, int chunkZ) {
        return false;
    }

    @Override
    public boolean method_56575(int chunkX, int chunkZ, long seed) {
        return true;
    }
}
