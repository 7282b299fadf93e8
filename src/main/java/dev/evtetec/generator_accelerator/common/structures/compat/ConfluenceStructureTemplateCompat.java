package dev.evtetec.generator_accelerator.common.structures.compat;

import net.minecraft.class_2487;
import net.minecraft.class_3499;

/**
 * Per-block hooks that carry Confluence's extra block data through structure templates. Confluence is a NeoForge mod
 * with no class on this loader, so there is no extra data: the tag and the block info stay as they are.
 */
public final class ConfluenceStructureTemplateCompat {
    private ConfluenceStructureTemplateCompat() {}

    /** Runs for each block a template saves, after its state and nbt are in the tag. */
    public static void save(class_3499.class_3501 info, class_2487 blockTag) {
    }

    /** Runs for each block a template loads. */
    public static void load(class_2487 blockTag, class_3499.class_3501 info) {
    }
}
