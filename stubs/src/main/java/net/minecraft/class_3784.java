// Stand-in for Minecraft's StructurePoolElement (yarn StructurePoolElement): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public abstract class class_3784 {
    private final class_3785.class_3786 projection;

    protected class_3784(class_3785.class_3786 projection) {
        this.projection = projection;
    }

    /** getShuffledJigsawBlocks: the element's jigsaw blocks at pos, in the order they are tried. */
    public abstract List<class_3499.class_3501> method_16627(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random);
}
