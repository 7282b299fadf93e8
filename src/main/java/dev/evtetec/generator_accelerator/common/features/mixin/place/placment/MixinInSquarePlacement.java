/*
 * Fast path for class_5450 that shifts each packed input by random amounts in x and z, keeps y,
 * and appends exactly one packed position.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5450;
import net.minecraft.class_5819;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_5450.class)
public abstract class MixinInSquarePlacement extends class_6797 implements GA$PlacementModifierExtension {

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        // x draws before z from the shared random, so swapping these lines changes which value
        // lands on which axis; e.g. input (32, y, 48) with draws 5 then 11 becomes (37, y, 59).
        int x = class_2338.method_10061(packedPos) + random.method_43048(16);
        int z = class_2338.method_10083(packedPos) + random.method_43048(16);
        int y = class_2338.method_10071(packedPos);
        output.add(class_2338.method_10064(x, y, z));
    }
}
