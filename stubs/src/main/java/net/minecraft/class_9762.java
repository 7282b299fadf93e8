// Stand-in for Minecraft's StaticCache2D (yarn BoundedRegionArray): only the type is used here.
package net.minecraft;

public class class_9762<T> {
}
