// Stand-in for Minecraft's BiomeManager (yarn BiomeAccess): only the types are used here.
package net.minecraft;

public class class_4543 {
    public interface class_4544 {
    }
}
