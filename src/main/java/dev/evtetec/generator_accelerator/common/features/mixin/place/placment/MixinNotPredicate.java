/*
 * Negates the wrapped predicate field_35069 on both paths. ga$testRaw goes through the static
 * GA$BlockPredicateExtension.testRaw helper with the caller's coordinates and scratch, while
 * method_38901 uses the inner predicate's own test.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;

import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_6646;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "net.minecraft.class_6651")
public abstract class MixinNotPredicate implements GA$BlockPredicateExtension {

    @Shadow @Final private class_6646 field_35069;

    @Override
    public boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        // The inner predicate may move scratch to an offset position, so after this call scratch
        // need not hold x, y, z.
        return !GA$BlockPredicateExtension.testRaw(this.field_35069, level, x, y, z, scratch);
    }

    @Overwrite
    public boolean method_38901(class_5281 level, class_2338 pos) {
        // The caller's position stays where it is: inner offset predicates would move a shared scratch
        return !this.field_35069.test(level, pos);
    }
}
