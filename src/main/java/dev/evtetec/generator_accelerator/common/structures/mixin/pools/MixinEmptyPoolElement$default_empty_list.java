/*
 * Makes method_16627 of class_3777 return one shared empty list. It does so at the head of the
 * method, so the original body never runs and no list is built per call.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3777;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3777.class)
public class MixinEmptyPoolElement$default_empty_list {

    /**
     * Collections.emptyList is immutable, so a caller that tries to add to the returned list gets
     * an UnsupportedOperationException.
     */
    @Unique
    private static final List<class_3499.class_3501> moonrise_generator_accelerator$EmptyCollection = Collections.emptyList();

    @Inject(method = "method_16627(Lnet/minecraft/class_3485;Lnet/minecraft/class_2338;Lnet/minecraft/class_2470;Lnet/minecraft/class_5819;)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    public void bts$getShuffledJigsawBlocks(class_3485 structureTemplateManager, class_2338 blockPos, class_2470 rotation, class_5819 randomSource, CallbackInfoReturnable<List<class_3499.class_3501>> cir) {
        // Setting the return value on this cancellable HEAD injection cancels the original method.
        // All four arguments are ignored.
        cir.setReturnValue(moonrise_generator_accelerator$EmptyCollection);
    }

}
