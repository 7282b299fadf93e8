/*
 * Replaces the list field of class_5485 with a fastutil ObjectArrayList copy once its (Map, List)
 * constructor returns.
 */
package dev.evtetec.generator_accelerator.common.features.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.class_5485;
import net.minecraft.class_6796;
import net.minecraft.class_6885;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5485.class)
public class MixinBiomeGenerationSettings {

    @Final
    @Mutable
    @Shadow private List<class_6885<class_6796>> field_26416;

    @Inject(method = "<init>(Ljava/util/Map;Ljava/util/List;)V", at = @At("RETURN"))
    public void bts$init(Map map, List<class_6885<class_6796>> list, CallbackInfo ci) {
        // Because this runs at RETURN, it overwrites whatever the constructor stored, and the
        // field ends up holding a copy of the list argument rather than the caller's list object.
        this.field_26416 = new ObjectArrayList<>(list);
    }
}
