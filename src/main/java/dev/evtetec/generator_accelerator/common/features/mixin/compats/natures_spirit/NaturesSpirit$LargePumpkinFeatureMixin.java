/*
 * Overwrites the pumpkin feature's method_13151 to build a block from four cells per layer: the
 * origin, one step along direction, one along side, and one along both. All of them use a single
 * state from the config's provider. If any of the four cells above the origin layer fails
 * method_22347, nothing is written and false is returned. Otherwise the origin layer is filled,
 * and the layer below is filled when its origin cell is free or carries the class_3481.field_29822
 * tag. Each upper cell is then added on its own coin flip. All helpers share one mutable position
 * and set it before each use.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import com.mojang.serialization.Codec;

import net.hibiscus.naturespirit.world.feature.LargePumpkinFeature;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3481;
import net.minecraft.class_4634;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = LargePumpkinFeature.class, remap = false)
public abstract class NaturesSpirit$LargePumpkinFeatureMixin extends class_3031<class_4634> {

    protected NaturesSpirit$LargePumpkinFeatureMixin(final Codec<class_4634> codec) {
        super(codec);
    }

    @Override
    @Overwrite(remap = false)
    public boolean method_13151(final class_5821<class_4634> context) {
        final class_5281 level = context.method_33652();
        final class_2338 origin = context.method_33655();
        // The direction comes from the level's random, while the state and the coin flips use the
        // context's random, so the two sources advance separately.
        final class_2350 direction = class_2350.class_2353.field_11062.method_10183(level.method_8409());
        final class_2350 side = direction.method_10170();
        // One state is drawn for the whole block, so every cell written holds the same state.
        final class_2680 state = context.method_33656().field_21229.method_23455(context.method_33654(), origin);
        final class_2338.class_2339 pos = new class_2338.class_2339();
        final int x = origin.method_10263();
        final int y = origin.method_10264();
        final int z = origin.method_10260();

        // The four cells checked here are the same ones the optional top layer fills later.
        if (!ga$isAir(level, pos, x, y + 1, z)
                || !ga$isAir(level, pos, x + direction.method_10148(), y + 1, z + direction.method_10165())
                || !ga$isAir(level, pos, x + side.method_10148(), y + 1, z + side.method_10165())
                || !ga$isAir(level, pos, x + direction.method_10148() + side.method_10148(), y + 1, z + direction.method_10165() + side.method_10165())) {
            return false;
        }

        ga$setSquare(level, pos, state, x, y, z, direction, side);
        pos.method_10103(x, y - 1, z);
        // Only the origin cell of the lower layer is tested. When it passes, the other three lower
        // cells are written whatever they hold.
        if (level.method_22347(pos) || level.method_8320(pos).method_26164(class_3481.field_29822)) {
            ga$setSquare(level, pos, state, x, y - 1, z, direction, side);
        }
        // Each upper cell gets an independent flip, so anywhere from none to all four are filled.
        if (context.method_33654().method_43056()) ga$set(level, pos, state, x, y + 1, z);
        if (context.method_33654().method_43056()) ga$set(level, pos, state, x + direction.method_10148(), y + 1, z + direction.method_10165());
        if (context.method_33654().method_43056()) ga$set(level, pos, state, x + side.method_10148(), y + 1, z + side.method_10165());
        if (context.method_33654().method_43056()) ga$set(level, pos, state, x + direction.method_10148() + side.method_10148(), y + 1,
                z + direction.method_10165() + side.method_10165());
        return true;
    }

    @Unique
    private static boolean ga$isAir(final class_5281 level, final class_2338.class_2339 pos, final int x, final int y, final int z) {
        pos.method_10103(x, y, z);
        return level.method_22347(pos);
    }

    @Unique
    private static void ga$setSquare(final class_5281 level, final class_2338.class_2339 pos, final class_2680 state,
                                     final int x, final int y, final int z, final class_2350 direction, final class_2350 side) {
        ga$set(level, pos, state, x, y, z);
        ga$set(level, pos, state, x + direction.method_10148(), y, z + direction.method_10165());
        ga$set(level, pos, state, x + side.method_10148(), y, z + side.method_10165());
        ga$set(level, pos, state, x + direction.method_10148() + side.method_10148(), y, z + direction.method_10165() + side.method_10165());
    }

    @Unique
    private static void ga$set(final class_5281 level, final class_2338.class_2339 pos, final class_2680 state, final int x, final int y, final int z) {
        pos.method_10103(x, y, z);
        level.method_8652(pos, state, 1);
    }
}
