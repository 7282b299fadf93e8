// Stand-in for Minecraft's Biomes (yarn BiomeKeys): the keys vanilla's buildSurface tests.
package net.minecraft;

public class class_1972 {
    public static final class_5321<class_1959> field_9443 = key("eroded_badlands");
    public static final class_5321<class_1959> field_9435 = key("frozen_ocean");
    public static final class_5321<class_1959> field_9418 = key("deep_frozen_ocean");

    private static class_5321<class_1959> key(String id) {
        return new class_5321<>(class_2960.method_60655("minecraft", "worldgen/biome"), class_2960.method_60655("minecraft", id));
    }
}
