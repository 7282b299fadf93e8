/*
 * Replaces two checks on multiface blocks. One check reports whether a state has a face in any
 * direction. The other decides whether a face can be placed toward a given direction, by testing
 * this block's direction rule, an existing face, and the state of the neighbor in that direction.
 * The neighbor is located with a per-thread mutable position.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5778;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_5778.class, priority = 999)
public abstract class MixinMultifaceBlock {

    /**
     * The position is overwritten on each call, so a value read from it is valid only until the
     * next call on the same thread.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$ATTACHMENT_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow
    protected abstract boolean method_33369(class_2350 direction);


    /**
     * The throwing bodies of these shadow stubs never run, because Mixin binds calls to the
     * target's own static methods.
     */
    @Shadow
    public static boolean method_33366(class_2680 state, class_2350 direction) {
        throw new RuntimeException();
    }

    @Shadow
    public static boolean method_33358(class_1922 levelReader, class_2350 face, class_2338 pos, class_2680 state) {
        throw new RuntimeException();
    }

    @Overwrite
    protected static boolean method_33381(class_2680 state) {
        // The check stops at the first of the six directions for which method_33366 is true.
        return method_33366(state, class_2350.field_11033)
                || method_33366(state, class_2350.field_11036)
                || method_33366(state, class_2350.field_11043)
                || method_33366(state, class_2350.field_11035)
                || method_33366(state, class_2350.field_11039)
                || method_33366(state, class_2350.field_11034);
    }


    /**
     * @reason mutable anchor lookup
     */
    @Overwrite
    public boolean method_41438(class_1922 level, class_2680 state, class_2338 pos, class_2350 direction) {
        // Directions that fail this block's method_33369 rule are rejected before any world
        // lookup.
        if (!this.method_33369(direction)) {
            return false;
        }
        // The cast lets this block be compared with the state's block. A state of this block that
        // already has the face is rejected.
        if (state.method_27852((class_2248) (Object) this) && method_33366(state, direction)) {
            return false;
        }

        // The anchor is the neighbor of pos in direction, and its state is read from the level.
        class_2338.class_2339 anchorPos = GA$ATTACHMENT_POS.get().method_25505(pos, direction);
        return method_33358(level, direction, anchorPos, level.method_8320(anchorPos));
    }

}
