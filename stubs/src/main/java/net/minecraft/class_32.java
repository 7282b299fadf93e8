// Stand-in for Minecraft's LevelStorageSource (yarn LevelStorage): only the types are used here.
package net.minecraft;

public class class_32 {
    public class class_5143 {
    }
}
