/*
 * Overwrites class_3177.method_13151 so that it picks one entry from the config's holder set and
 * runs its method_39644 with the context's method_33652, method_33653, method_33654 and
 * method_33655 values. The holder set is turned into a plain array once per config object and kept
 * in GA$CACHE, keyed by that config, so later calls with the same config just index the stored
 * array.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.cache.SharedWeakCache;

import net.minecraft.class_3031;
import net.minecraft.class_3177;
import net.minecraft.class_3179;
import net.minecraft.class_5821;
import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3177.class, priority = 999)
public abstract class MixinSimpleRandomSelectorFeature extends class_3031<class_3179> {
    @Unique private static final SharedWeakCache<class_3179, class_6796[]> GA$CACHE = new SharedWeakCache<>();

    private MixinSimpleRandomSelectorFeature(Codec<class_3179> codec) {
        super(codec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3179> context) {
        var config = context.method_33656();
        var features = GA$CACHE.getOrCompute(config, MixinSimpleRandomSelectorFeature::ga$compile);
        // The random from method_33654 supplies the index and is then passed on to the chosen
        // entry, so this draw advances it before that entry runs.
        return features[context.method_33654().method_43048(features.length)].method_39644(
            context.method_33652(), context.method_33653(), context.method_33654(), context.method_33655()
        );
    }

    // Resolves the holder set into a plain array once per config.
    @Unique
    private static class_6796[] ga$compile(class_3179 config) {
        var holderSet = config.field_13827;
        int size = holderSet.method_40247();
        var features = new class_6796[size];
        for (int i = 0; i < size; i++) {
            // comp_349 takes the value out of the holder at index i, so the array keeps the holder
            // set's order and index 0 maps to its first entry.
            features[i] = holderSet.method_40240(i).comp_349();
        }
        return features;
    }
}
