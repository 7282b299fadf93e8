// Stand-in for Biomes We've Gone's BandsContext: what BWG's bands rule asks the surface system (which implements it)
// for the band state at a position.
package net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules;

import net.minecraft.class_2680;
import net.minecraft.class_6005;
import net.minecraft.class_6017;

public interface BandsContext {
    class_2680 getBandsState(BandsRuleSource ruleSource, class_6005<class_2680> palette, class_6017 widthSampler, class_6017 layerSampler,
                             int x, int y, int z, float offset, int invalidLength);
}
