/*
 * Replaces method_23469 of class_4660 so that, with one float draw against field_21318 per call,
 * it decorates logs whose y is at most 2 above the first log's y. For each such log it draws once
 * per entry of a cached direction array. On a draw of 0.25 or less it places the state built from
 * class_2246.field_10302 one step from the log, opposite the direction, when context.method_43317
 * is true there.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.tree_decorator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2246;
import net.minecraft.class_2282;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4660;
import net.minecraft.class_4662;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_4660.class)
public abstract class MixinCocoaDecorator extends class_4662 {

    @Shadow
    @Final
    private float field_21318;

    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Built once at class load, so every call iterates the directions in the same order and the
     * random draws stay in a fixed sequence.
     */
    @Unique
    private static final class_2350[] BTS$HORIZONTAL_DIRS = class_2350.class_2353.field_11062.method_29716().toArray(class_2350[]::new);

    /**
     * Usa o array de direções horizontais em cache e um MutableBlockPos reutilizado.
     */
    @Overwrite
    @Override
    public void method_23469(class_4662.class_7402 context) {
        final class_5819 randomSource = context.method_43320();

        if (randomSource.method_43057() >= this.field_21318) {
            return;
        }

        final ObjectArrayList<class_2338> logs = context.method_43321();
        if (logs.isEmpty()) return;

        // The height filter below is relative to the first log, so with baseY 64 a log at 66
        // passes and one at 67 does not; logs below the first also pass.
        int baseY = logs.get(0).method_10264();
        final class_2338.class_2339 mutPos = BTS$MUTABLE_POS.get();

        // elements() returns the list's backing array, which can be longer than the list, so the
        // loop is bounded by size.
        final Object[] logsArray = logs.elements();
        final int size = logs.size();

        for (int i = 0; i < size; i++) {
            class_2338 pos = (class_2338) logsArray[i];
            if (pos.method_10264() - baseY <= 2) {
                int px = pos.method_10263();
                int py = pos.method_10264();
                int pz = pos.method_10260();

                for (int d = 0, len = BTS$HORIZONTAL_DIRS.length; d < len; d++) {
                    // One float is drawn for every direction of every qualifying log, whether or
                    // not anything is placed.
                    if (randomSource.method_43057() <= 0.25F) {
                        class_2350 direction = BTS$HORIZONTAL_DIRS[d];
                        class_2350 opposite = direction.method_10153();

                        // Only x and z shift: for a direction stepping +1 on x the block goes at
                        // px - 1, and its field_11177 is set to that same direction.
                        mutPos.method_10103(px + opposite.method_10148(), py, pz + opposite.method_10165());

                        if (context.method_43317(mutPos)) {
                            // The method_43048(3) draw for field_10779 happens only after the
                            // position check passes.
                            class_2680 cocoaState = class_2246.field_10302.method_9564()
                                    .method_11657(class_2282.field_10779, randomSource.method_43048(3))
                                    .method_11657(class_2282.field_11177, direction);

                            context.method_43318(mutPos, cocoaState);
                        }
                    }
                }
            }
        }
    }
}
