/*
 * Overwrites the coconut decorator's method_23469 so it places coconut states beside the upper
 * logs of a tree. After one roll against the shadowed probability, it walks the context's log list
 * and keeps logs no more than two below the last log's y. For each horizontal direction, it gives
 * an even chance of writing into a neighbouring cell that passes context.method_43317.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritBlocks;
import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritFeatureUtil;

import java.util.List;

import net.hibiscus.naturespirit.blocks.CoconutBlock;
import net.hibiscus.naturespirit.world.tree_decorator.CoconutTreeDecorator;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4662;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = CoconutTreeDecorator.class, remap = false)
public abstract class NaturesSpirit$CoconutTreeDecoratorMixin {

    @Shadow
    @Final
    private float probability;

    @Overwrite(remap = false)
    public void method_23469(final class_4662.class_7402 context) {
        final class_5819 random = context.method_43320();
        if (random.method_43057() >= this.probability) {
            return;
        }

        final List<class_2338> logs = context.method_43321();
        // Must come before the next step, which reads the last element and would throw on an empty
        // list.
        if (logs.isEmpty()) {
            return;
        }

        // With a last log at y 70, minY is 68, so logs at 68, 69 and 70 are handled and lower ones
        // are skipped.
        final int minY = logs.get(logs.size() - 1).method_10264() - 2;
        final class_2338.class_2339 pos = new class_2338.class_2339();
        for (int i = 0; i < logs.size(); ++i) {
            final class_2338 log = logs.get(i);
            if (log.method_10264() < minY) {
                continue;
            }

            for (class_2350 direction : NaturesSpiritFeatureUtil.HORIZONTAL) {
                if (random.method_43057() <= 0.5F) {
                    final class_2350 facing = direction.method_10153();
                    // The block sits on the facing side, the reverse of direction, and its FACING
                    // property gets that same facing.
                    pos.method_10103(log.method_10263() + facing.method_10148(), log.method_10264(), log.method_10260() + facing.method_10165());
                    if (context.method_43317(pos)) {
                        final class_2680 state = NaturesSpiritBlocks.coconut()
                                .method_9564()
                                .method_11657(CoconutBlock.FACING, facing);
                        context.method_43318(pos, state);
                    }
                }
            }
        }
    }
}
