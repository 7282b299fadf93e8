// Stand-in for Minecraft's AABB (yarn Box): only what Generator Accelerator uses.
package net.minecraft;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Corners are kept unsorted; Minecraft's AABB sorts them.
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** encloseAll: the box holding both blocks whole. */
    public static class_238 method_54784(class_2338 first, class_2338 second) {
        return new class_238(Math.min(first.x, second.x), Math.min(first.y, second.y), Math.min(first.z, second.z),
                Math.max(first.x, second.x) + 1, Math.max(first.y, second.y) + 1, Math.max(first.z, second.z) + 1);
    }
}
