/*
 * Gives class_6795 a fast path that writes one packed position per input instead of building a
 * result stream. generatePositionsRaw keeps x and z of the packed input and draws y from the
 * height provider field_35726 using the given random. ga$heightProvider hands that provider out
 * through GA$HeightRangePlacementAccess.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$HeightRangePlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6122;
import net.minecraft.class_6795;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6795.class)
public abstract class MixinHeightRangePlacement extends class_6797 implements GA$PlacementModifierExtension, GA$HeightRangePlacementAccess {

    @Shadow @Final private class_6122 field_35726;

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_6122 ga$heightProvider() {
        return field_35726;
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        int x = class_2338.method_10061(packedPos);
        int z = class_2338.method_10083(packedPos);
        // The input y is dropped and replaced by one draw per call; e.g. input (10, 0, 20) with a
        // drawn 35 is written as (10, 35, 20).
        int y = field_35726.method_35391(random, context);
        output.add(class_2338.method_10064(x, y, z));
    }
}
