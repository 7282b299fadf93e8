// Stand-in for Minecraft's LightChunk (yarn LightSourceView): only the type is used here.
package net.minecraft;

public interface class_8527 {
}
