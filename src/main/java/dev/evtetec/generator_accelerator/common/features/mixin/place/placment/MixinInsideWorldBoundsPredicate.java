/*
 * Rewrites the bounds test of class_6783 to use only a y offset cached at construction. Both
 * ga$testRaw and method_39587 add it to the tested y and negate method_31601 of the level. No
 * position is written, so the scratch passed to ga$testRaw is left untouched, and x and z have no
 * effect on the result.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockPredicateExtension;

import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_6783")
public abstract class MixinInsideWorldBoundsPredicate implements GA$BlockPredicateExtension {

    @Shadow @Final private class_2382 field_35701;
    @Unique private int ga$offsetY;

    /**
     * Only the y component is cached, because neither test reads the x or z of field_35701.
     */
    @Inject(method = "<init>(Lnet/minecraft/class_2382;)V", at = @At("RETURN"))
    private void ga$cacheOffset(class_2382 offset, CallbackInfo ci) {
        this.ga$offsetY = offset.method_10264();
    }

    @Override
    public boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        // Нам нужен только Y для проверки worldheight
        return !level.method_31601(y + this.ga$offsetY);
    }

    /**
     * Gives the same answer as ga$testRaw for pos's y; e.g. an offset y of -1 at y 0 tests y -1.
     */
    @Overwrite
    public boolean method_39587(class_5281 level, class_2338 pos) {
        return !level.method_31601(pos.method_10264() + this.ga$offsetY);
    }
}
