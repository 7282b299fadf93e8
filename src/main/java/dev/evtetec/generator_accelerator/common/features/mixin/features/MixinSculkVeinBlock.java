/*
 * Overwrites class_7130.method_41513. It returns true only when the state is field_37569 and, for
 * some face that class_5778.method_33366 reports for that state, the block on that side carries
 * tag class_3481.field_37399. The six directions are scanned in a fixed order, the method returns
 * at the first match, and all neighbour reads go through one per-thread mutable position.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_5778;
import net.minecraft.class_7130;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_7130.class, priority = 999)
public abstract class MixinSculkVeinBlock {

    @Unique
    private static final class_2350[] GA$DIRECTIONS = {class_2350.field_11033, class_2350.field_11036,
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SUBSTRATE_POS =
        ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Checks each face the vein occupies for an adjacent block in the substrate tag.
     */
    @Overwrite
    public static boolean method_41513(class_1936 level, class_2680 state, class_2338 pos) {
        if (!state.method_27852(class_2246.field_37569)) {
            return false;
        }
        // sidePos is reused across loop steps and across calls; its value means nothing after the
        // method returns.
        class_2338.class_2339 sidePos = GA$SUBSTRATE_POS.get();
        for (int i = 0; i < GA$DIRECTIONS.length; i++) {
            class_2350 direction = GA$DIRECTIONS[i];
            // Only faces the state reports are probed, so a state with no such faces falls through
            // to false without reading any neighbour.
            if (class_5778.method_33366(state, direction)) {
                sidePos.method_25505(pos, direction);
                if (level.method_8320(sidePos).method_26164(class_3481.field_37399)) {
                    return true;
                }
            }
        }
        return false;
    }
}
