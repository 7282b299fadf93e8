package dev.evtetec.generator_accelerator.api.patches;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_4076;

import org.jetbrains.annotations.Nullable;

/**
 * The lookup goes by the section's chunk, so every section of one chunk gives the same starts.
 */
public interface GA$StructureManagerExtension {
    /** The starts of the structure referenced from the section's chunk, or null when it references none. */
    @Nullable ObjectArrayList<class_3449> ga$startsForStructureFast(class_4076 sectionPos, class_3195 structure);
}
