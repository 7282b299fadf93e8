/*
 * Replaces method_23469 of class_4661 so that for each leaf it tries the four neighbours at x-1,
 * x+1, z-1 and z+1 independently. Each try needs a float draw below field_38790 and
 * context.method_43317 true at that neighbour. A passing try calls bts$addHangingVine with the
 * class_2541 property for that side, which writes the neighbour and continues straight down. The
 * single thread-local mutPos is overwritten by each check and reset by the helper.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.tree_decorator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2338;
import net.minecraft.class_2541;
import net.minecraft.class_2746;
import net.minecraft.class_4661;
import net.minecraft.class_4662;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_4661.class)
public abstract class MixinLeaveVineDecorator extends class_4662 {

    @Shadow @Final
    private float field_38790;

    @Unique private static final ThreadLocal<class_2338.class_2339> BTS$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Coloca vinhas nos quatro lados livres de cada folha, pendendo até quatro blocos abaixo.
     */
    @Overwrite
    @Override
    public void method_23469(class_4662.class_7402 context) {
        ObjectArrayList<class_2338> leaves = context.method_43322();
        if (leaves.isEmpty()) return;

        class_5819 random = context.method_43320();
        class_2338.class_2339 mutPos = BTS$MUTABLE_POS.get();

        // The backing array can be longer than the list, so iteration stops at size.
        Object[] leavesArray = leaves.elements();
        int size = leaves.size();

        for (int idx = 0; idx < size; idx++) {
            class_2338 pos = (class_2338) leavesArray[idx];
            int px = pos.method_10263();
            int py = pos.method_10264();
            int pz = pos.method_10260();

            // Short-circuiting means context.method_43317 is called only when the draw passes;
            // each side always consumes one float.
            if (random.method_43057() < field_38790 && context.method_43317(mutPos.method_10103(px - 1, py, pz))) {
                bts$addHangingVine(px - 1, py, pz, class_2541.field_11702, context, mutPos);
            }
            if (random.method_43057() < field_38790 && context.method_43317(mutPos.method_10103(px + 1, py, pz))) {
                bts$addHangingVine(px + 1, py, pz, class_2541.field_11696, context, mutPos);
            }
            if (random.method_43057() < field_38790 && context.method_43317(mutPos.method_10103(px, py, pz - 1))) {
                bts$addHangingVine(px, py, pz - 1, class_2541.field_11699, context, mutPos);
            }
            if (random.method_43057() < field_38790 && context.method_43317(mutPos.method_10103(px, py, pz + 1))) {
                bts$addHangingVine(px, py, pz + 1, class_2541.field_11706, context, mutPos);
            }
        }
    }

    /**
     * Writes the start unconditionally, since the caller already checked it, then at most four
     * blocks below while context.method_43317 holds, giving a column of one to five; if only two
     * blocks below pass, it writes the start, y-1 and y-2, then stops at y-3.
     */
    @Unique
    private static void bts$addHangingVine(int startX, int startY, int startZ, class_2746 property, class_4662.class_7402 context, class_2338.class_2339 mutPos) {
        mutPos.method_10103(startX, startY, startZ);
        context.method_43319(mutPos, property);
        int currentY = startY - 1;

        for (int vinesLeft = 4; vinesLeft > 0; vinesLeft--) {
            // Only y changes here; x and z stay as set at the start.
            mutPos.method_33098(currentY);
            if (!context.method_43317(mutPos)) break;
            context.method_43319(mutPos, property);
            currentY--;
        }
    }
}
