/*
 * Gives this placement modifier a raw fast path that works on packed long positions. It draws two
 * odd factors from the random and reseeds the random from them and the origin's x and z. It then
 * emits the origin itself as the only position.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.yungs.extras;

import com.yungnickyoung.minecraft.yungsextras.world.placement.RngInitializerPlacement;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = RngInitializerPlacement.class, remap = false)
public abstract class YungsExtras$RngInitializerPlacementMixin extends class_6797 implements GA$PlacementModifierExtension {

    /**
     * Returning true lets callers use generatePositionsRaw for this modifier.
     */
    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long origin, LongScratchBuffer output) {
        // OR-ing in 1 makes each factor odd, so x times the factor is zero only when x is zero.
        long xFactor = random.method_43055() | 1L;
        long zFactor = random.method_43055() | 1L;
        int x = class_2338.method_10061(origin);
        int z = class_2338.method_10083(origin);
        // The new seed depends on both draws and on the column, so later draws follow from this
        // column.
        random.method_43052((x * xFactor * 341873128712L + 12412146L) * (z * zFactor * 132897987541L + 5813717L) ^ 0x193de702L);
        output.add(origin);
    }
}
