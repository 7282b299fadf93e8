/*
 * Fast path for class_6732 that shifts each packed input by random amounts and appends exactly one
 * packed position. field_35420 supplies the x and z shifts, and field_35421 supplies the y shift.
 * The two accessors hand out these same sources through GA$RandomOffsetPlacementAccess.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.api.patches.GA$RandomOffsetPlacementAccess;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6017;
import net.minecraft.class_6732;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6732.class)
public abstract class MixinRandomOffsetPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$RandomOffsetPlacementAccess {

    @Shadow @Final private class_6017 field_35420;
    @Shadow @Final private class_6017 field_35421;

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_6017 ga$xzSpread() { return field_35420; }

    @Override
    public class_6017 ga$ySpread() { return field_35421; }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        // The draws come from the shared random in x, y, z order, so reordering these lines gives
        // different positions for the same seed.
        int x = class_2338.method_10061(packedPos) + this.field_35420.method_35008(random);
        int y = class_2338.method_10071(packedPos) + this.field_35421.method_35008(random);
        // x and z sample field_35420 separately, so they are independent draws; e.g. draws 2, -1,
        // 3 move (0, 64, 0) to (2, 63, 3).
        int z = class_2338.method_10083(packedPos) + this.field_35420.method_35008(random);

        output.add(class_2338.method_10064(x, y, z));
    }
}
