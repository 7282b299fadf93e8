/*
 * Replaces the any-of predicate's test with a loop over the cached child array, returning true at
 * the first child that matches. A second test takes raw x, y, z coordinates plus a mutable
 * position and sends each child through the shared raw-test helper with the same early return.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin.blockpredicates;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import dev.evtetec.generator_accelerator.common.surface.CombiningPredicatePrimitiveArray;

import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_6646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(targets = "net.minecraft.class_6645")
public abstract class MixinAnyOfPredicate$primitive_array implements CombiningPredicatePrimitiveArray, GA$BlockPredicateExtension {

    /**
     * @reason Iterates the cached predicate array instead of the list.
     */
    @Overwrite
    public boolean method_38875(class_5281 level, class_2338 pos) {
        // An empty array falls through to false, so an any-of with no children never matches.
        class_6646[] fastArray = bts$getPrimitiveArray();
        for(int i = 0; i < fastArray.length; i++) {
            if(fastArray[i].test(level, pos)) return true;
        }
        return false;
    }

    @Override
    public boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        class_6646[] fastArray = bts$getPrimitiveArray();
        for (int i = 0; i < fastArray.length; i++) {
            if (GA$BlockPredicateExtension.testRaw(fastArray[i], level, x, y, z, scratch)) return true;
        }
        return false;
    }
}
