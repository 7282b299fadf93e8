// Stand-in for Minecraft's Biome (yarn Biome): only the type is used here.
package net.minecraft;

public class class_1959 {
}
