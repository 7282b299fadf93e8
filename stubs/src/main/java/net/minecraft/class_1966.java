// Stand-in for Minecraft's BiomeSource (yarn BiomeSource): the set of biomes it can give; only what is used.
package net.minecraft;

import java.util.Set;

public class class_1966 implements class_6780 {
    private final Set<class_6880<class_1959>> biomes;

    public class_1966(Set<class_6880<class_1959>> biomes) {
        this.biomes = biomes;
    }

    public Set<class_6880<class_1959>> method_28443() {
        return this.biomes;
    }

    /** getBiome: a source of one biome gives it everywhere; climate-based choice is not rebuilt. */
    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
        return this.biomes.iterator().next();
    }
}
