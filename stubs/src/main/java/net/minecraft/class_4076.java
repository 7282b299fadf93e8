// Stand-in for Minecraft's SectionPos (yarn ChunkSectionPos): only what Generator Accelerator uses.
package net.minecraft;

public class class_4076 extends class_2382 {
    public class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    public static int method_18675(int coord) { return coord >> 4; }

    public static int method_18688(int sectionCoord) { return sectionCoord << 4; }

    /** from(chunk): the chunk's bottom section. */
    public static class_4076 method_33705(class_2791 chunk) {
        return new class_4076(chunk.method_12004().field_9181, chunk.method_32891(), chunk.method_12004().field_9180);
    }

    public int method_18674() { return this.method_10263(); }

    public int method_18687() { return this.method_10260(); }
}
