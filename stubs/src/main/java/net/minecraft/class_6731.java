// Stand-in for Minecraft's Noises (yarn NoiseParametersKeys): only the keys Generator Accelerator uses.
package net.minecraft;

public class class_6731 {
    public static final class_5321<class_5216.class_5487> field_35373 =
            new class_5321<>(class_2960.method_60655("minecraft", "worldgen/noise"), class_2960.method_60655("minecraft", "surface"));
    public static final class_5321<class_5216.class_5487> field_35675 =
            new class_5321<>(class_2960.method_60655("minecraft", "worldgen/noise"), class_2960.method_60655("minecraft", "surface_secondary"));
}
