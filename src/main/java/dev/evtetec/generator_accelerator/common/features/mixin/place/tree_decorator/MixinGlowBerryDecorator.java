/*
 * Replaces method_23469 of GlowBerryDecorator so that it samples probability, length and
 * berriesProbability once per tree, then tries each log with a float draw below the sampled
 * probability. When context.method_43317 holds at one and two blocks below the log, it writes a
 * downward column starting one block below. Each block uses field_28676 until the last step, or
 * until the look-ahead finds no room, where it uses field_28675 and stops. Every placed state gets
 * a berries flag from berriesProb and, if it has field_12517, a random age.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.tree_decorator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3532;
import net.minecraft.class_4662;
import net.minecraft.class_5819;
import net.minecraft.class_5863;
import net.minecraft.class_6017;
import net.potionstudios.biomeswevegone.world.level.levelgen.feature.treedecorators.GlowBerryDecorator;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(GlowBerryDecorator.class)
public abstract class MixinGlowBerryDecorator extends class_4662 {

    @Shadow @Final private class_5863 probability;
    @Shadow @Final private class_6017 length;
    @Shadow @Final private class_5863 berriesProbability;

    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$CHECK_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Pendura vinhas de glow berry abaixo dos troncos usando MutableBlockPos em cache.
     */
    @Overwrite
    @Override
    public void method_23469(class_4662.class_7402 context) {
        final ObjectArrayList<class_2338> logs = context.method_43321();
        if (logs.isEmpty()) return;

        class_5819 random = context.method_43320();
        // Amostra os parâmetros uma única vez por árvore
        float prob = this.probability.method_33920(random);
        // A length sample of zero or less means the inner loop never runs, so nothing is placed
        // even after the checks pass.
        int lengthSample = this.length.method_35008(random);
        float berriesProb = this.berriesProbability.method_33920(random);

        final Object[] logsArray = logs.elements();
        final int size = logs.size();

        final class_2338.class_2339 mutPos = BTS$MUTABLE_POS.get();
        final class_2338.class_2339 checkPos = BTS$CHECK_POS.get();

        for (int idx = 0; idx < size; idx++) {
            class_2338 log = (class_2338) logsArray[idx];

            if (random.method_43057() < prob) {
                int px = log.method_10263();
                int py = log.method_10264();
                int pz = log.method_10260();

                // checkPos is kept separate from mutPos so these look-ahead checks never move the
                // write cursor.
                if (context.method_43317(checkPos.method_10103(px, py - 1, pz)) &&
                        context.method_43317(checkPos.method_10103(px, py - 2, pz))) {

                    mutPos.method_10103(px, py - 1, pz);
                    boolean shouldBreak = false;

                    for (int i = 1; i <= lengthSample; i++) {
                        int curY = mutPos.method_10264();
                        // Looks one and two blocks below the block about to be written; both must
                        // pass to continue the column.
                        boolean isNext1Air = context.method_43317(checkPos.method_10103(px, curY - 1, pz));
                        boolean isNext2Air = context.method_43317(checkPos.method_10103(px, curY - 2, pz));

                        class_2680 state;
                        if (isNext1Air && isNext2Air) {
                            // With lengthSample 3 and room throughout, y-1 and y-2 get field_28676
                            // and y-3 gets field_28675; if room runs out at step 2, that block
                            // gets field_28675 and the column ends at two.
                            state = i == lengthSample ? class_2246.field_28675.method_9564() : class_2246.field_28676.method_9564();
                        } else {
                            state = class_2246.field_28675.method_9564(); // Ponta da vinha quando falta espaço abaixo
                            shouldBreak = true;
                        }

                        // The berries draw and any age draw happen for every placed block,
                        // including the one that ends the column early.
                        boolean hasBerries = random.method_43057() < berriesProb;
                        state = state.method_11657(class_2741.field_28716, hasBerries);

                        // Checking method_28498 first keeps the age property off states that do
                        // not have it.
                        if (state.method_28498(class_2741.field_12517)) {
                            state = state.method_11657(class_2741.field_12517, class_3532.method_32751(random, 0, 25));
                        }

                        context.method_43318(mutPos, state);

                        // Breaking after the write places the closing block before the column
                        // stops.
                        if (shouldBreak) {
                            break;
                        }
                        // Moves the write cursor down one; the new position was already checked as
                        // the first look-ahead of this step.
                        mutPos.method_33098(curY - 1);
                    }
                }
            }
        }
    }
}
