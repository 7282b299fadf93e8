// Stand-in for Minecraft's Registries (yarn RegistryKeys): only the keys Generator Accelerator uses.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "worldgen/biome"));
    public static final class_5321<class_2378<class_5216.class_5487>> field_41244 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "worldgen/noise"));
}
