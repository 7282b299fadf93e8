/*
 * Overwrites class_3173.method_13151. It asks the config's provider, comp_156().method_23455, for
 * a state at the origin and gives up if method_26184 rejects that position. A class_2320 block
 * also needs method_22347 to be true for the position above and both positions cleared by
 * GAWorldGenRegionAccess.canWriteWithoutLogging; class_2320.method_10021 then does the write. Any
 * other block needs only the origin cleared and is set directly through method_8652.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3031;
import net.minecraft.class_3173;
import net.minecraft.class_3175;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3173.class, priority = 999)
public abstract class MixinSimpleBlockFeature extends class_3031<class_3175> {
    /**
     * Only the class_2320 branch uses this position; being per thread, it is never shared between
     * threads that generate at the same time.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$ABOVE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinSimpleBlockFeature(Codec<class_3175> codec) {
        super(codec);
    }

    /**
     * Places the configured block (both halves for double plants) only where the region allows writing without logging.
     */
    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3175> context) {
        var config = context.method_33656();
        var level = context.method_33652();
        var pos = context.method_33655();
        var state = config.comp_156().method_23455(context.method_33654(), pos);
        if (!state.method_26184(level, pos)) {
            return false;
        }
        if (state.method_26204() instanceof class_2320) {
            class_2338.class_2339 abovePos = GA$ABOVE_POS.get();
            abovePos.method_25505(pos, class_2350.field_11036);
            if (!level.method_22347(abovePos)) {
                return false;
            }
            // Both halves are cleared before method_10021 runs, so a refusal for either one writes
            // nothing.
            if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos) || !GAWorldGenRegionAccess.canWriteWithoutLogging(level, abovePos)) {
                return false;
            }
            class_2320.method_10021(level, state, pos, 2);
            return true;
        }
        if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)) {
            return false;
        }
        level.method_8652(pos, state, 2);
        return true;
    }
}
