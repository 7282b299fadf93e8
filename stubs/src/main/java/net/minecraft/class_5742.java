// Stand-in for Minecraft's QuartPos (yarn BiomeCoords): a quart is four blocks.
package net.minecraft;

public final class class_5742 {
    private class_5742() {}

    public static int method_33100(int blockCoord) {
        return blockCoord >> 2;
    }
}
