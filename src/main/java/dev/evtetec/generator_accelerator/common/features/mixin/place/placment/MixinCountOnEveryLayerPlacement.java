/*
 * Reimplements the layered placement of class_5452 over packed positions. For layer 0, 1, 2 and so
 * on, each pass draws a count from field_35717 and picks that many random columns offset from the
 * origin. For each column it reads a height with method_30460 and scans down for the layer-th
 * qualifying transition, adding every hit to the buffer. Passes go on until one adds nothing. One
 * thread-local mutable position is reused by every scan on a thread.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$CountOnEveryLayerPlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_5444;
import net.minecraft.class_5452;
import net.minecraft.class_5819;
import net.minecraft.class_6017;
import net.minecraft.class_6797;

import org.apache.commons.lang3.NotImplementedException;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_5452.class)
public abstract class MixinCountOnEveryLayerPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$CountOnEveryLayerPlacementAccess {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$MUTABLE_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow
    @Final private class_6017 field_35717;

    /**
     * This is a shadow stub whose body never runs, because calls go to the target class's own
     * static method.
     */
    @Shadow
    private static boolean method_30472(class_2680 state) {
        throw new NotImplementedException();
    }

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_6017 ga$countProvider() {
        return this.field_35717;
    }

    @Override
    public void generatePositionsRaw(
            class_5444 level,
            class_5819 random,
            long originPackedPos,
            LongScratchBuffer out
    ) {
        int startX = class_2338.method_10061(originPackedPos);
        int startZ = class_2338.method_10083(originPackedPos);

        class_2338.class_2339 mPos = GA$MUTABLE_POS.get();
        int layer = 0;
        boolean justFoundAnything;

        // The do-while always runs layer 0 at least once, and the first layer in which no column
        // matched ends the loop.
        do {
            justFoundAnything = false;
            // The loop bound calls method_35008(random) again on every comparison, so its draws
            // interleave with the ones for x and z; reordering these calls changes the positions
            // produced.
            for (int j = 0; j < this.field_35717.method_35008(random); j++) {
                int x = random.method_43048(16) + startX;
                int z = random.method_43048(16) + startZ;
                int y = level.method_30460(class_2902.class_2903.field_13197, x, z);

                // The layer is the number of qualifying transitions to skip: layer 0 takes the
                // first found going down, and layer 2 takes the third.
                int targetY = bts$findOnGroundYPositionFast(level, x, y, z, layer, mPos);
                // Integer.MAX_VALUE means no match, which leaves justFoundAnything unchanged for
                // this column.
                if (targetY != Integer.MAX_VALUE) {
                    out.add(class_2338.method_10064(x, targetY, z));
                    justFoundAnything = true;
                }
            }
            layer++;
        } while (justFoundAnything);
    }

    // Returns Integer.MAX_VALUE when no matching ground layer is found
    @Unique
    private static int bts$findOnGroundYPositionFast(
            class_5444 level,
            int x,
            int y,
            int z,
            int targetCount,
            class_2338.class_2339 mPos
    ) {
        // currentState is the block at the starting height; each step moves mPos one down, so
        // nextState is always the block directly beneath currentState.
        mPos.method_10103(x, y, z);
        int currentCount = 0;
        class_2680 currentState = level.method_30461(mPos);

        // The loop stops after currentY = method_33868() + 1, so the lowest block read is at
        // method_33868().
        for (int currentY = y; currentY >= level.method_33868() + 1; currentY--) {
            mPos.method_33098(currentY - 1);
            class_2680 nextState = level.method_30461(mPos);
            // A transition counts where the upper block passes method_30472, the lower one fails
            // it, and the lower one is not class_2246.field_9987.
            if (!method_30472(nextState) && method_30472(currentState) && !nextState.method_27852(class_2246.field_9987)) {
                if (currentCount == targetCount) {
                    // mPos is at currentY - 1, so adding 1 returns the y of the upper block. For
                    // example, with a start of 70, targetCount 0 and the first transition between
                    // 64 and 63, the result is 64.
                    return mPos.method_10264() + 1;
                }
                currentCount++;
            }
            currentState = nextState;
        }

        return Integer.MAX_VALUE;
    }
}
