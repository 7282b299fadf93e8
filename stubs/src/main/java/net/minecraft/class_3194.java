// Stand-in for Minecraft's FullChunkStatus (yarn ChunkLevelType): only what Generator Accelerator uses.
package net.minecraft;

public enum class_3194 {
    field_44854,
    field_44855,
    field_44856,
    field_44857;

    /** isOrAfter */
    public boolean method_14014(class_3194 other) {
        return this.ordinal() >= other.ordinal();
    }
}
