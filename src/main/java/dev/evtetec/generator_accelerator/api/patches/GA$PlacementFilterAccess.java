package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;

public interface GA$PlacementFilterAccess {
    boolean ga$shouldPlace(class_5444 context, class_5819 random, class_2338.class_2339 pos);

    /** The filter at (x, y, z), with scratch as working position. */
    boolean ga$shouldPlaceRaw(class_5444 context, class_5819 random, int x, int y, int z, class_2338.class_2339 scratch);
}
