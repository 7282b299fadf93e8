/*
 * Replaces method_23469 of class_4664 so that it goes through the logs and, for each, tries the
 * four neighbours at x-1, x+1, z-1 and z+1 in that fixed order. A side is written with
 * context.method_43319 and its class_2541 property only when method_43048(3) returns above 0 and
 * context.method_43317 is true at the neighbour. One random int is drawn per side for every log,
 * and the position check runs only after a passing draw.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.tree_decorator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2338;
import net.minecraft.class_2541;
import net.minecraft.class_4662;
import net.minecraft.class_4664;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_4664.class)
public abstract class MixinTrunkVineDecorator extends class_4662 {

    /**
     * One mutable position per thread, reused for every neighbour check and write instead of
     * allocating new positions.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Coloca vinhas nos lados livres de cada tronco com os quatro lados desenrolados e um MutableBlockPos reutilizado.
     */
    @Overwrite
    @Override
    public void method_23469(class_4662.class_7402 context) {
        ObjectArrayList<class_2338> logs = context.method_43321();
        if (logs.isEmpty()) return;

        class_5819 random = context.method_43320();
        class_2338.class_2339 mutPos = BTS$MUTABLE_POS.get();

        // elements() exposes the backing array, which may hold more slots than entries, so the
        // loop stops at size.
        Object[] logsArray = logs.elements();
        int size = logs.size();

        for (int idx = 0; idx < size; idx++) {
            class_2338 pos = (class_2338) logsArray[idx];
            int px = pos.method_10263();
            int py = pos.method_10264();
            int pz = pos.method_10260();

            // A draw of 0 skips the side without calling context.method_43317; the check leaves
            // mutPos at the neighbour, where the write then lands.
            if (random.method_43048(3) > 0 && context.method_43317(mutPos.method_10103(px - 1, py, pz))) {
                context.method_43319(mutPos, class_2541.field_11702);
            }
            if (random.method_43048(3) > 0 && context.method_43317(mutPos.method_10103(px + 1, py, pz))) {
                context.method_43319(mutPos, class_2541.field_11696);
            }
            if (random.method_43048(3) > 0 && context.method_43317(mutPos.method_10103(px, py, pz - 1))) {
                context.method_43319(mutPos, class_2541.field_11699);
            }
            if (random.method_43048(3) > 0 && context.method_43317(mutPos.method_10103(px, py, pz + 1))) {
                context.method_43319(mutPos, class_2541.field_11706);
            }
        }
    }
}
