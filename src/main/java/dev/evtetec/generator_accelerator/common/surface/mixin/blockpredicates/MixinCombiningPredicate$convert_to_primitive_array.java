/*
 * Gives each combining block predicate an array copy of its child list, made when the constructor
 * finishes. The any-of overwrite reads this array through the shared accessor instead of walking
 * the list.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin.blockpredicates;

import dev.evtetec.generator_accelerator.common.surface.CombiningPredicatePrimitiveArray;

import java.util.List;

import net.minecraft.class_6646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_6648")
public abstract class MixinCombiningPredicate$convert_to_primitive_array implements class_6646, CombiningPredicatePrimitiveArray {

    @Unique
    private class_6646[] bts$primitiveArray;

    @Inject(
            method = "<init>(Ljava/util/List;)V",
            at = @At("RETURN")
    )
    public void bts$init(List<class_6646> list, CallbackInfo ci) {
        // The array holds the list's elements as they were at construction, and it is set before
        // any test can run on the new object.
        bts$primitiveArray = list.toArray(class_6646[]::new);
    }

    @Override
    public class_6646[] bts$getPrimitiveArray() {
        return bts$primitiveArray;
    }
}
