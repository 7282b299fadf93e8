// Stand-in for Minecraft's NoiseSettings (yarn GenerationShapeConfig): the noise's height range and cell size in
// quarts (components named in plain words).
package net.minecraft;

public record class_5309(int minY, int height, int horizontalSize, int verticalSize) {
    public int cellWidth() {
        return this.horizontalSize << 2;
    }

    public int cellHeight() {
        return this.verticalSize << 2;
    }
}
