// Stand-in for Minecraft's Registry (yarn Registry): only the type is used here.
package net.minecraft;

public interface class_2378<T> {
}
