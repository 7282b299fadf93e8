// Stand-in for Minecraft's SculkBehaviour (yarn SculkSpreadable): only the type is used here.
package net.minecraft;

public interface class_7124 {
}
