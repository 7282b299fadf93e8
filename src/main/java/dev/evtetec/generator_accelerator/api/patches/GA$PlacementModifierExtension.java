package dev.evtetec.generator_accelerator.api.patches;

import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;

/**
 * A placement modifier's positions as packed longs. Modifiers that can give them without a stream say so; any other
 * modifier gives its stream's positions.
 */
public interface GA$PlacementModifierExtension {
    default boolean ga$hasFastPositions() {
        return false;
    }

    /** Adds the positions the modifier yields for packedPos, with the random draws vanilla makes. */
    default void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        ((class_6797) this).method_14452(context, random, class_2338.method_10092(packedPos)).forEach(pos -> output.add(pos.method_10063()));
    }
}
