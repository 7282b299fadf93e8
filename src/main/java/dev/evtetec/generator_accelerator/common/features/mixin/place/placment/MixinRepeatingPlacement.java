/*
 * Fast path for class_5857 that appends the unchanged packed input as many times as method_14452
 * returns. ga$repeatingCount exposes the same count for a position the caller supplies.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.api.patches.GA$RepeatingPlacementAccess;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_5857;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_5857.class)
public abstract class MixinRepeatingPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$RepeatingPlacementAccess {

    /**
     * A mutable position per thread lets the count be computed from an unpacked position without
     * making a new one on each call.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> SHARED_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow protected abstract int method_14452(class_5819 random, class_2338 pos);

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public int ga$repeatingCount(class_5819 random, class_2338.class_2339 pos) {
        return this.method_14452(random, pos);
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        var mPos = SHARED_POS.get().method_16363(packedPos);
        // The count is read once, before the loop. A count of zero or less adds nothing, and a
        // count of 3 appends packedPos three times.
        int count = this.method_14452(random, mPos);
        for (int i = 0; i < count; i++) {
            output.add(packedPos);
        }
    }
}
