/*
 * Gives class_5851 a fast position path. generatePositionsRaw finds the cell holding the packed
 * origin, fetches that cell's class_6643 mask for the stored field_28935 step, and lets the mask
 * append its positions straight into the LongScratchBuffer. ga$carvingStep exposes the same step
 * to callers.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$CarvingMaskExtension;
import dev.evtetec.generator_accelerator.api.patches.GA$CarvingMaskPlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2893;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_5851;
import net.minecraft.class_6643;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_5851.class)
public abstract class MixinCarvingMaskPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$CarvingMaskPlacementAccess {

    @Shadow @Final private class_2893.class_2894 field_28935;

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_2893.class_2894 ga$carvingStep() {
        return this.field_28935;
    }

    @Override
    public void generatePositionsRaw(
            class_5444 level,
            class_5819 random,
            long originPackedPos,
            LongScratchBuffer out
    ) {
        int bx = class_2338.method_10061(originPackedPos);
        int bz = class_2338.method_10083(originPackedPos);

        // The arithmetic shift by 4 rounds toward negative infinity, so x = 31 gives 1 and x = -1
        // gives -1 rather than 0, which keeps negative coordinates in the right cell.
        class_1923 cp = new class_1923(bx >> 4, bz >> 4);
        class_6643 mask = level.method_30459(cp, this.field_28935);
        // When there is no mask for this cell and step, nothing is added and the buffer stays as
        // the caller passed it.
        if (mask != null) {
            ((GA$CarvingMaskExtension) mask).bts$addPositionsRaw(cp, out);
        }
    }
}
