// Stand-in for Galosphere's CrystalSpikeFeature: its placement is Generator Accelerator's overwrite.
package net.orcinus.galosphere.world.gen.features;

import com.mojang.serialization.Codec;

import net.minecraft.class_3031;
import net.minecraft.class_5821;
import net.orcinus.galosphere.world.gen.features.config.CrystalSpikeConfig;

/**
 * Placing throws here, unlike Galosphere's feature, which places a crystal spike.
 */
public class CrystalSpikeFeature extends class_3031<CrystalSpikeConfig> {
    public CrystalSpikeFeature(Codec<CrystalSpikeConfig> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<CrystalSpikeConfig> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
