package dev.evtetec.generator_accelerator.common.features.vm;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;

import net.minecraft.class_2338;
import net.minecraft.class_2975;
import net.minecraft.class_5444;
import net.minecraft.class_5819;

/**
 * Runs a feature program as vanilla's placeWithContext does: each position a modifier yields passes the remaining
 * modifiers and is placed before the next one (depth-first, as the flatMap chain), the results are ORed without
 * stopping. Fast modifiers fill the per-thread buffer above a mark; other modifiers' streams push each position on
 * (forEach) before they draw again.
 */
public final class FeatureVm {
    private static final ThreadLocal<LongScratchBuffer> BUFFER = ThreadLocal.withInitial(LongScratchBuffer::new);

    private FeatureVm() {}

    public static boolean execute(FeatureProgram program, class_5444 context, class_5819 random, class_2338 origin) {
        class_2975<?, ?> feature = program.feature().comp_349();
        return run(program, 0, feature, context, random, origin.method_10063(), BUFFER.get());
    }

    private static boolean run(FeatureProgram program, int index, class_2975<?, ?> feature, class_5444 context, class_5819 random,
                               long pos, LongScratchBuffer buffer) {
        if (index == program.modifiers().length) {
            return feature.method_12862(context.method_34383(), context.method_39653(), random, class_2338.method_10092(pos));
        }
        boolean placed = false;
        if (program.fast()[index]) {
            int mark = buffer.size();
            try {
                ((GA$PlacementModifierExtension) program.modifiers()[index]).generatePositionsRaw(context, random, pos, buffer);
                for (int i = mark, end = buffer.size(); i < end; i++) {
                    placed |= run(program, index + 1, feature, context, random, buffer.getLong(i), buffer);
                }
            } finally {
                buffer.truncate(mark);
            }
        } else {
            boolean[] any = {false};
            program.modifiers()[index].method_14452(context, random, class_2338.method_10092(pos))
                    .forEach(next -> any[0] |= run(program, index + 1, feature, context, random, next.method_10063(), buffer));
            placed = any[0];
        }
        return placed;
    }
}
