// Stand-in for Minecraft's ResourceManager (yarn ResourceManager): only the type is used here.
package net.minecraft;

public interface class_3300 {
}
