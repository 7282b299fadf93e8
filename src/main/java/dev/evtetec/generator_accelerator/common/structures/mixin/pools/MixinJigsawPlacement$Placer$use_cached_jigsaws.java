/*
 * Redirects the method_16627 call inside method_19306 of class_3778$class_4182 to
 * bts$getCachedJigsawBlocks on the same element. The cast requires every class_3784 that reaches
 * this call to implement StructurePoolElementCache.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import dev.evtetec.generator_accelerator.common.structures.StructurePoolElementCache;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3784;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net/minecraft/class_3778$class_4182")
public class MixinJigsawPlacement$Placer$use_cached_jigsaws {

    @Redirect(method = "method_19306(Lnet/minecraft/class_3790;Lorg/apache/commons/lang3/mutable/MutableObject;IZLnet/minecraft/class_5539;Lnet/minecraft/class_7138;Lnet/minecraft/class_8891;Lnet/minecraft/class_9822;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3784;method_16627(Lnet/minecraft/class_3485;Lnet/minecraft/class_2338;Lnet/minecraft/class_2470;Lnet/minecraft/class_5819;)Ljava/util/List;"))
    List<class_3499.class_3501> bts$tryPlacingChildren(class_3784 instance, class_3485 structureTemplateManager, class_2338 pos, class_2470 rotation, class_5819 randomSource) {
        // All four arguments pass through unchanged, so the cached method receives the same
        // manager, position, rotation and random source as the original call.
        return ((StructurePoolElementCache) instance).bts$getCachedJigsawBlocks(structureTemplateManager, pos, rotation, randomSource);
    }

}
