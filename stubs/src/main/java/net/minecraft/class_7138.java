// Stand-in for Minecraft's NoiseConfig (yarn NoiseConfig): only the type is used here.
package net.minecraft;

public class class_7138 {
}
