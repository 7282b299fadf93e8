// Stand-in for Minecraft's PaletteResize (yarn PaletteResizeListener): told when a palette is full.
// (The mod never names it; its method keeps a plain name.)
package net.minecraft;

public interface class_2835<T> {
    int onResize(int newBits, T value);
}
