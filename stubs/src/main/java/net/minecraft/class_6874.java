// Stand-in for Minecraft's StructurePlacement (yarn StructurePlacement): where a structure set may start; the rules
// of each kind of placement are not rebuilt.
package net.minecraft;

public abstract class class_6874 {
    /** isStructureChunk: whether a structure of the set starts in the chunk. */
    public abstract boolean method_41639(class_7869 calculator, int chunkX, int chunkZ);

    /** applyAdditionalChunkRestrictions: the frequency reduction. */
    public abstract boolean method_56575(int chunkX, int chunkZ, long seed);
}
