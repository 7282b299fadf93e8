// Stand-in for Minecraft's SectionPos (yarn ChunkSectionPos): only what Generator Accelerator uses.
package net.minecraft;

public class class_4076 {
    public static int method_18688(int sectionCoord) {
        return sectionCoord << 4;
    }
}
