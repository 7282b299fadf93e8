// Stand-in for Galosphere's CrystalSpikeConfig: the values Generator Accelerator reads from it (by their names).
package net.orcinus.galosphere.world.gen.features.config;

import net.minecraft.class_2680;
import net.minecraft.class_3037;
import net.minecraft.class_5932;
import net.minecraft.class_6017;

public record CrystalSpikeConfig(class_2680 crystalState, class_2680 clusterState, class_2680 glintedCluster, float glintedClusterChance,
                                 class_5932 crystalDirection, class_6017 xzRadius) implements class_3037 {
}
