// Stand-in for Minecraft's BlendingData (yarn BlendingData): only the type is used here.
package net.minecraft;

public class class_6749 {
}
