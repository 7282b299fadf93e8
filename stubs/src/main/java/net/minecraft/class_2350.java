// Stand-in for Minecraft's Direction (yarn Direction): only what Generator Accelerator uses.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0),
    field_11036(0, 1, 0),
    field_11043(0, 0, -1),
    field_11035(0, 0, 1),
    field_11039(-1, 0, 0),
    field_11034(1, 0, 0);

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int method_10148() { return this.offsetX; }

    public int method_10164() { return this.offsetY; }

    public int method_10165() { return this.offsetZ; }

    public class_2350 method_10153() {
        return values()[this.ordinal() ^ 1];
    }
}
