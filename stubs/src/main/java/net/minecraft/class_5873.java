// Stand-in for Minecraft's CarvingContext (yarn CarverContext): only the type is used here.
package net.minecraft;

public class class_5873 {
}
