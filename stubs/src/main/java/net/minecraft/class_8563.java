// Stand-in for Minecraft's ChunkLevel (yarn ChunkLevels): ticket levels; 33 is FULL, up to 44 a chunk is loaded.
package net.minecraft;

public class class_8563 {
    /** fullStatus */
    public static class_3194 method_51830(int level) {
        return level <= 31 ? class_3194.field_44857 : level <= 32 ? class_3194.field_44856 : level <= 33 ? class_3194.field_44855 : class_3194.field_44854;
    }

    /** isLoaded */
    public static boolean method_51833(int level) {
        return level <= 44;
    }
}
