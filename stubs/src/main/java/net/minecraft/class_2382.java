// Stand-in for Minecraft's Vec3i (yarn Vec3i): only what Generator Accelerator uses.
package net.minecraft;

public class class_2382 {
    /**
     * These coordinates are package-private, not private as in vanilla, so other stub classes such
     * as class_238 read them directly.
     */
    int x;
    int y;
    int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return this.x; }
    public int method_10264() { return this.y; }
    public int method_10260() { return this.z; }

    public int method_19455(class_2382 other) {
        return Math.abs(other.x - this.x) + Math.abs(other.y - this.y) + Math.abs(other.z - this.z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2382 pos && pos.x == this.x && pos.y == this.y && pos.z == this.z;
    }

    @Override
    public int hashCode() {
        return (this.y + this.z * 31) * 31 + this.x;
    }
}
