// Stand-in for Minecraft's PiecesContainer (yarn StructurePiecesList): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public record class_6624(List<class_3443> pieces) {
    /** isInsidePiece: Generator Accelerator overwrites it. */
    public boolean method_38710(class_2338 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
