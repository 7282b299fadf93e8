// Stand-in for Biomes We've Gone's GlowBerryDecorator: the fields and constructor the mod uses; its placement is the
// mod's overwrite.
package net.potionstudios.biomeswevegone.world.level.levelgen.feature.treedecorators;

import net.minecraft.class_4662;
import net.minecraft.class_5863;
import net.minecraft.class_6017;

public class GlowBerryDecorator extends class_4662 {
    private final class_5863 probability;
    private final class_6017 length;
    private final class_5863 berriesProbability;

    public GlowBerryDecorator(class_5863 probability, class_6017 length, class_5863 berriesProbability) {
        this.probability = probability;
        this.length = length;
        this.berriesProbability = berriesProbability;
    }

    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
