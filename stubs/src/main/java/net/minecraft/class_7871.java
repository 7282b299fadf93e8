// Stand-in for Minecraft's HolderGetter (yarn RegistryEntryLookup): only the type is used here.
package net.minecraft;

public interface class_7871<T> {
}
