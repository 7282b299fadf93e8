/*
 * Replaces the template map of class_3485 with a Guava cache capped at 256 entries as each
 * instance is constructed. Templates beyond that cap are evicted instead of kept for the life of
 * the manager.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.mojang.datafixers.DataFixer;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_32;
import net.minecraft.class_3300;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_7871;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3485.class)
public class MixinStructureTemplateManager$lru_cache {

    @Mutable
    @Shadow @Final private Map<class_2960, Optional<class_3499>> field_15513;

    // Replaces the unbounded template map with a size-limited cache
    @Inject(method = "<init>(Lnet/minecraft/class_3300;Lnet/minecraft/class_32$class_5143;Lcom/mojang/datafixers/DataFixer;Lnet/minecraft/class_7871;)V", at = @At("RETURN"))
    public void bts$init(class_3300 resourceManager, class_32.class_5143 levelStorageAccess, DataFixer dataFixer, class_7871 holderGetter, CallbackInfo ci) {
        // Guava evicts entries once the count nears 256, favouring the least recently used, so
        // lookups for old templates can miss after eviction.
        Cache<class_2960, Optional<class_3499>> cache = CacheBuilder.newBuilder()
                .maximumSize(256L)
                .build();
        // Because this runs at RETURN, the constructor's own assignment has already happened. The
        // asMap view is a concurrent map that reads and writes through the cache, so eviction
        // applies to every access made through field_36237.
        this.field_15513 = cache.asMap();
    }
}
