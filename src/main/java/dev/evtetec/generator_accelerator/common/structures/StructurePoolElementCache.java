/*
 * Declares a cache of class_3499.class_3501 lists keyed by class_2470. bts$getJigsawCache exposes
 * the map, and bts$getCachedJigsawBlocks returns the list for a template manager, base position,
 * rotation and random.
 */
package dev.evtetec.generator_accelerator.common.structures;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_5819;

public interface StructurePoolElementCache {

    Map<class_2470, List<class_3499.class_3501>> bts$getJigsawCache();

    List<class_3499.class_3501> bts$getCachedJigsawBlocks(
            class_3485 structureTemplateManager,
            class_2338 base,
            class_2470 rotation,
            class_5819 random);
}
