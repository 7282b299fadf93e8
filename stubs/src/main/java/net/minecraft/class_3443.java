// Stand-in for Minecraft's StructurePiece (yarn StructurePiece): a piece's box and facing, with vanilla's coordinate
// transforms; only what Generator Accelerator uses.
package net.minecraft;

import java.util.Set;

/**
 * Structure piece mapping local coordinates to world ones by its facing; with no facing set they
 * pass through unchanged, and in the facing using max X minus z, local z 3 in a box with max X 10
 * gives x 7.
 */
public abstract class class_3443 {
    /**
     * Empty here; Minecraft's set lists blocks such as fences, torches and ladders that need
     * post-processing when a piece places them.
     */
    private static final Set<class_2248> field_15311 = Set.of();

    protected class_3341 field_15315;
    private class_2350 field_15312;
    private class_2415 field_15310 = class_2415.field_11302;
    private class_2470 field_15313 = class_2470.field_11467;

    protected class_3443(class_3341 boundingBox) {
        this.field_15315 = boundingBox;
    }

    public class_3341 method_14935() {
        return this.field_15315;
    }

    /** setOrientation */
    public void method_14926(class_2350 facing) {
        this.field_15312 = facing;
        this.field_15310 = facing == class_2350.field_11035 || facing == class_2350.field_11039 ? class_2415.field_11300 : class_2415.field_11302;
        this.field_15313 = facing == class_2350.field_11039 || facing == class_2350.field_11034 ? class_2470.field_11463 : class_2470.field_11467;
    }

    protected boolean method_33780(class_4538 world, int x, int y, int z, class_3341 box) {
        return true;
    }

    protected int method_14928(int x, int z) {
        if (this.field_15312 == null) {
            return x;
        }
        return switch (this.field_15312) {
            case field_11043, field_11035 -> this.field_15315.method_35415() + x;
            case field_11039 -> this.field_15315.method_35418() - z;
            case field_11034 -> this.field_15315.method_35415() + z;
            default -> x;
        };
    }

    protected int method_14924(int y) {
        return this.field_15312 == null ? y : y + this.field_15315.method_35416();
    }

    protected int method_14941(int x, int z) {
        if (this.field_15312 == null) {
            return z;
        }
        return switch (this.field_15312) {
            case field_11043 -> this.field_15315.method_35420() - z;
            case field_11035 -> this.field_15315.method_35417() + z;
            case field_11039, field_11034 -> this.field_15315.method_35417() + x;
            default -> z;
        };
    }

    /** addBlock (protected in vanilla): Generator Accelerator overwrites it. */
    public void method_14917(class_5281 world, class_2680 state, int x, int y, int z, class_3341 box) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
