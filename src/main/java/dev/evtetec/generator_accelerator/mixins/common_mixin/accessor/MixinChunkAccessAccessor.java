/*
 * Exposes three fields of class_2791, named by their field names, as getters for code outside the
 * class.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin.accessor;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2791;
import net.minecraft.class_2843;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2791.class)
public interface MixinChunkAccessAccessor {
    /**
     * The getter returns the field's own array, so changes to its lists reach the chunk.
     */
    @Accessor("field_34536")
    ShortList[] ga$getPostProcessing();

    @Accessor("field_34542")
    Map<class_2338, class_2487> ga$getPendingBlockEntities();

    @Accessor("field_34540")
    class_2843 ga$getUpgradeData();
}
