/*
 * Fast path for class_5925. For each packed input column, it reads the height of heightmap
 * field_29266 at x and z through the context and writes at most one packed position.
 * ga$heightmapType exposes that heightmap kind through GA$HeightmapPlacementAccess.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$HeightmapPlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_5925;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_5925.class)
public abstract class MixinHeightmapPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$HeightmapPlacementAccess {

    @Shadow @Final private class_2902.class_2903 field_29266;

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public class_2902.class_2903 ga$heightmapType() {
        return field_29266;
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        int x = class_2338.method_10061(packedPos);
        int z = class_2338.method_10083(packedPos);
        // The input y is ignored, so the result depends only on the column and the context's
        // heightmap.
        int y = context.method_30460(field_29266, x, z);

        // Никаких стримов, только сравнение и прямая запись в буфер
        if (y > context.method_33868()) {
            output.add(class_2338.method_10064(x, y, z));
        }
    }

}
