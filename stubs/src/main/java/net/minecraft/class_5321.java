// Stand-in for Minecraft's ResourceKey (yarn RegistryKey): only what Generator Accelerator uses.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
}
