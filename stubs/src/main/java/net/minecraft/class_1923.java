// Stand-in for Minecraft's ChunkPos (yarn ChunkPos): only what Generator Accelerator uses.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }
}
