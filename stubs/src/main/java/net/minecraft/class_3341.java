// Stand-in for Minecraft's BoundingBox (yarn BlockBox): only what Generator Accelerator uses.
package net.minecraft;

/**
 * Inclusive block box: sizes count both ends, so min 0 to max 15 gives 16, and the contains checks
 * accept positions on the faces.
 */
public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public int method_35415() { return this.minX; }

    public int method_35416() { return this.minY; }

    public int method_35417() { return this.minZ; }

    public int method_35418() { return this.maxX; }

    public int method_35419() { return this.maxY; }

    public int method_35420() { return this.maxZ; }

    public int method_35414() { return this.maxX - this.minX + 1; }

    public int method_14660() { return this.maxY - this.minY + 1; }

    public int method_14663() { return this.maxZ - this.minZ + 1; }

    public boolean method_47593(int x, int y, int z) {
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ && y >= this.minY && y <= this.maxY;
    }

    public boolean method_14662(class_2382 pos) {
        return pos.x >= this.minX && pos.x <= this.maxX && pos.z >= this.minZ && pos.z <= this.maxZ && pos.y >= this.minY && pos.y <= this.maxY;
    }
}
