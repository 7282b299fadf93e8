// Stand-in for Biomes We've Gone's BWGBiomes: the keys of the two biomes whose columns get a badlands-style pillar.
package net.potionstudios.biomeswevegone.world.level.levelgen.biome;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public class BWGBiomes {
    public static final class_5321<class_1959> SHATTERED_GLACIER = key("shattered_glacier");
    public static final class_5321<class_1959> ERODED_BOREALIS = key("eroded_borealis");

    private static class_5321<class_1959> key(String id) {
        return new class_5321<>(class_2960.method_60655("minecraft", "worldgen/biome"), class_2960.method_60655("biomeswevegone", id));
    }
}
