/*
 * Overwrites method_41458 of the nested class class_7130$class_7131, which decides whether a
 * spread from sourcePos into spreadPos along direction is allowed for the given state. It rejects,
 * in order: a side block that is one of three listed blocks; a two-step move whose support block
 * reports method_26206; a fluid that is neither empty nor class_3612.field_15910; and states in
 * tag class_3481.field_21952. Whatever remains passes if method_45474 or method_26215 is true, if
 * it is field_37569, or if it is field_10382 and its fluid reports method_15771.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3610;
import net.minecraft.class_3612;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(targets = "net/minecraft/class_7130$class_7131", priority = 999)
public abstract class MixinSculkVeinSpreaderConfig {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SCULK_SIDE_POS =
        ThreadLocal.withInitial(class_2338.class_2339::new);

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$SCULK_SUPPORT_POS =
        ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Spread check using reused per-thread mutable positions for the neighbour lookups.
     */
    @Overwrite
    public boolean method_41458(class_1922 level, class_2338 sourcePos, class_2338 spreadPos, class_2350 direction, class_2680 state) {
        class_2338.class_2339 sidePos = GA$SCULK_SIDE_POS.get().method_25505(spreadPos, direction);
        class_2680 sideState = level.method_8320(sidePos);
        if (sideState.method_27852(class_2246.field_37568) || sideState.method_27852(class_2246.field_37570) || sideState.method_27852(class_2246.field_10008)) {
            return false;
        }
        // When method_19455 gives 2 between source and target, the block next to sourcePos on the
        // side opposite direction must not report method_26206 toward direction.
        if (sourcePos.method_19455(spreadPos) == 2) {
            class_2338.class_2339 supportPos = GA$SCULK_SUPPORT_POS.get().method_25505(sourcePos, direction.method_10153());
            if (level.method_8320(supportPos).method_26206(level, supportPos, direction)) {
                return false;
            }
        }
        class_3610 fluidState = state.method_26227();
        if (!fluidState.method_15769() && !fluidState.method_39360(class_3612.field_15910)) {
            return false;
        }
        if (state.method_26164(class_3481.field_21952)) {
            return false;
        }
        // && binds tighter than ||, so the method_15771 fluid test applies only to the field_10382
        // case.
        return state.method_45474() || state.method_26215() || state.method_27852(class_2246.field_37569)
            || state.method_27852(class_2246.field_10382) && fluidState.method_15771();
    }
}
