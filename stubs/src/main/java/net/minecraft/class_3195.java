// Stand-in for Minecraft's Structure (yarn Structure): only the type is used here.
package net.minecraft;

public abstract class class_3195 {
}
