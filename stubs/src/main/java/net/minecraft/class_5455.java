// Stand-in for Minecraft's RegistryAccess (yarn DynamicRegistryManager): only the type is used here.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
}
