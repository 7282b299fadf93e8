/*
 * Overwrites class_3168.method_13151. It offsets the origin's x and z by random draws, reads the
 * height there from heightmap type field_13200, and places a plant only if the block at that
 * height is field_10382. The plant is the two-block kind when a random double falls below
 * config.field_13738. Before any write, each position to be set must pass
 * GAWorldGenRegionAccess.canWriteWithoutLogging; otherwise the method returns false without
 * writing, so a two-block plant never gets only one half.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2525;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3133;
import net.minecraft.class_3168;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3168.class, priority = 999)
public abstract class MixinSeagrassFeature extends class_3031<class_3133> {
    /**
     * These states are built once at class load; the upper state is the lower one with
     * class_2525.field_11616 set to class_2756.field_12609.
     */
    @Unique private static final class_2680 GA$SEAGRASS = class_2246.field_10376.method_9564();
    @Unique private static final class_2680 GA$TALL_SEAGRASS_LOWER = class_2246.field_10238.method_9564();
    @Unique private static final class_2680 GA$TALL_SEAGRASS_UPPER = GA$TALL_SEAGRASS_LOWER.method_11657(class_2525.field_11616, class_2756.field_12609);
    /**
     * There are two per-thread positions because abovePos is derived from pos, and both must hold
     * their values at once when the two halves are written.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$ABOVE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinSeagrassFeature(Codec<class_3133> codec) {
        super(codec);
    }

    /**
     * Places seagrass or tall seagrass only where the region allows writing without logging.
     */
    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3133> context) {
        var random = context.method_33654();
        var level = context.method_33652();
        var origin = context.method_33655();
        var config = context.method_33656();
        // Each axis adds one draw of 8 and subtracts another; draws of 5 and 2 put x three blocks
        // past the origin's x, and equal draws keep it.
        int x = origin.method_10263() + random.method_43048(8) - random.method_43048(8);
        int z = origin.method_10260() + random.method_43048(8) - random.method_43048(8);
        int y = level.method_8624(class_2902.class_2903.field_13200, x, z);
        class_2338.class_2339 pos = GA$POS.get();
        pos.method_10103(x, y, z);
        if (!level.method_8320(pos).method_27852(class_2246.field_10382)) {
            return false;
        }
        boolean tall = random.method_43058() < config.field_13738;
        class_2680 state = tall ? GA$TALL_SEAGRASS_LOWER : GA$SEAGRASS;
        // method_26184 is only asked about the lower or single state at pos; the upper position is
        // checked below only by its block.
        if (!state.method_26184(level, pos)) {
            return false;
        }
        if (tall) {
            class_2338.class_2339 abovePos = GA$ABOVE_POS.get();
            abovePos.method_25505(pos, class_2350.field_11036);
            // When there is no field_10382 above, the method reports true and writes nothing.
            if (!level.method_8320(abovePos).method_27852(class_2246.field_10382)) {
                return true;
            }
            // Both positions are checked before either write happens.
            if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos) || !GAWorldGenRegionAccess.canWriteWithoutLogging(level, abovePos)) {
                return false;
            }
            level.method_8652(pos, state, 2);
            level.method_8652(abovePos, GA$TALL_SEAGRASS_UPPER, 2);
            return true;
        }
        if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)) {
            return false;
        }
        level.method_8652(pos, state, 2);
        return true;
    }
}
