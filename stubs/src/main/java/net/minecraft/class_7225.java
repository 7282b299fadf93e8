// Stand-in for Minecraft's HolderLookup (yarn RegistryWrapper): only the types are used here.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
