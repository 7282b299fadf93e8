// Stand-in for Minecraft's LevelHeightAccessor (yarn HeightLimitView): only what Generator Accelerator uses.
package net.minecraft;

public interface class_5539 {
    int method_31605();

    int method_31607();

    default int method_31600() { return this.method_31607() + this.method_31605(); }

    default int method_32891() { return this.method_31607() >> 4; }

    default int method_31597() { return (this.method_31600() - 1 >> 4) + 1; }

    default int method_32890() { return this.method_31597() - this.method_32891(); }

    default boolean method_31601(int y) { return y < this.method_31607() || y >= this.method_31600(); }

    default boolean method_31606(class_2338 pos) { return this.method_31601(pos.method_10264()); }

    default int method_31602(int y) { return (y >> 4) - this.method_32891(); }

    default int method_31604(int index) { return index + this.method_32891(); }

    static class_5539 method_39034(int bottomY, int height) {
        return new class_5539() {
            @Override public int method_31605() { return height; }
            @Override public int method_31607() { return bottomY; }
        };
    }
}
