/*
 * Makes both tests of class_6680 return true at once, ignoring the level, the coordinates and the
 * scratch, so callers get a constant result with no lookup.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;

import net.minecraft.class_2338;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(targets = "net.minecraft.class_6680")
public abstract class MixinTrueBlockPredicate implements GA$BlockPredicateExtension {

    @Override
    public boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        return true; // Моментальное выполнение
    }

    @Overwrite
    public boolean method_39015(class_5281 level, class_2338 pos) {
        return true;
    }
}
