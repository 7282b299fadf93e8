/*
 * Replaces the multiface growth feature. The origin must be air or a field_10382 block. The
 * feature first tries a placement at the origin with the config's direction list. If that fails,
 * for each direction it tries further positions away from the origin, dropping a direction at a
 * state that is neither air, field_10382, nor the config's block. method_33391 performs each
 * attempt: the first neighbor matching the config decides placement, the write, and an optional
 * spread through GAMultifaceSpreaderAccess.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.GAMultifaceSpreaderAccess;
import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_5281;
import net.minecraft.class_5779;
import net.minecraft.class_5780;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_5779.class, priority = 999)
public abstract class MixinMultifaceGrowthFeature extends class_3031<class_5780> {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$NEIGHBOR_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinMultifaceGrowthFeature(Codec<class_5780> codec) {
        super(codec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_5780> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();
        class_5780 config = context.method_33656();

        class_2680 originState = level.method_8320(origin);
        if (!ga$isAirOrWater(originState)) {
            return false;
        }

        // This list is drawn with the random, so its order affects which support is found first.
        List<class_2350> directions = config.method_43295(random);
        if (method_33391(level, origin, originState, config, random, directions)) {
            return true;
        }

        class_2338.class_2339 cursor = origin.method_25503();
        int directionCount = directions.size();
        for (int directionIndex = 0; directionIndex < directionCount; ++directionIndex) {
            class_2350 direction = directions.get(directionIndex);
            cursor.method_10101(origin);
            // Spread directions are drawn per direction, from its opposite.
            List<class_2350> spreadDirections = config.method_43296(random, direction.method_10153());

            for (int step = 0; step < config.field_28430; ++step) {
                cursor.method_25505(origin, direction);
                class_2680 state = level.method_8320(cursor);
                // Any other block ends this direction and moves on to the next one.
                if (!ga$isAirOrWater(state) && !state.method_27852(config.field_37709)) {
                    break;
                }
                if (method_33391(level, cursor, state, config, random, spreadDirections)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Overwrite
    public static boolean method_33391(
            class_5281 level,
            class_2338 pos,
            class_2680 state,
            class_5780 config,
            class_5819 random,
            List<class_2350> directions
    ) {
        // This shared cursor is safe to overwrite because only the neighbor lookup uses it, and
        // the spread call receives pos.
        class_2338.class_2339 neighbor = GA$NEIGHBOR_POS.get();
        int i = 0;
        int size = directions.size();

        while (i < size) {
            class_2350 direction = directions.get(i);
            class_2680 supportState = level.method_8320(neighbor.method_25505(pos, direction));
            // Neighbors whose state fails the config's field_28435 test are skipped.
            if (!supportState.method_40143(config.field_28435)) {
                ++i;
                continue;
            }

            // The first matching neighbor decides the result. A null state or a refused write
            // returns false without trying the remaining directions.
            class_2680 placementState = config.field_37709.method_33362(state, level, pos, direction);
            if (placementState == null) {
                return false;
            }

            if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)) {
                return false;
            }

            level.method_8652(pos, placementState, 3);
            // After the write, the position is also marked on its chunk.
            level.method_22350(pos).method_12039(pos);
            // For example, with field_28434 at 0.5, about half of the placements spread further.
            if (random.method_43057() < config.field_28434) {
                ((GAMultifaceSpreaderAccess) config.field_37709.method_41432())
                        .ga$spreadFromFaceTowardRandomDirectionNoResult(placementState, level, pos, direction, random, true);
            }
            // True as soon as the face is written, whether or not a spread happened.
            return true;
        }

        return false;
    }

    @Unique
    private static boolean ga$isAirOrWater(class_2680 state) {
        // The block is compared by identity, so only that exact block counts, not other fluids.
        return state.method_26215() || state.method_26204() == class_2246.field_10382;
    }

}
