/*
 * Exposes the class_6646 predicate held by class_6658 through GA$PlacementFilterAccess, so callers
 * can run the filter test against the level from method_34383, either at a mutable position or at
 * raw x, y, z coordinates.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementFilterAccess;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6646;
import net.minecraft.class_6658;
import net.minecraft.class_6661;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6658.class)
public abstract class MixinBlockPredicateFilter extends class_6661 implements GA$PlacementFilterAccess {

    @Shadow @Final private class_6646 field_35076;

    @Override
    public boolean ga$shouldPlace(class_5444 level, class_5819 random, class_2338.class_2339 pos) {
        return this.field_35076.test(level.method_34383(), pos);
    }

    @Override
    public boolean ga$shouldPlaceRaw(class_5444 level, class_5819 random, int x, int y, int z, class_2338.class_2339 mutable) {
        // This is the same predicate as ga$shouldPlace, but the coordinates and the caller's
        // mutable go to GA$BlockPredicateExtension.testRaw instead of the predicate's own test;
        // random is unused in both methods.
        return GA$BlockPredicateExtension.testRaw(
                this.field_35076,
                level.method_34383(),
                x,
                y,
                z,
                mutable
        );
    }
}
