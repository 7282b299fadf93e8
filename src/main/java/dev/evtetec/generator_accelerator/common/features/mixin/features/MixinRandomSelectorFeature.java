/*
 * Replaces method_13151 of class_3150 with a walk over arrays that ga$compile builds per config
 * and GA$CACHE holds. Entries are tried in list order, each with its own method_43057 draw, and
 * the first whose draw falls below its chance is placed. If none passes, the default feature is
 * placed.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.cache.SharedWeakCache;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3031;
import net.minecraft.class_3141;
import net.minecraft.class_3150;
import net.minecraft.class_3226;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3150.class, priority = 999)
public abstract class MixinRandomSelectorFeature extends class_3031<class_3141> {

    @Unique
    private static final SharedWeakCache<class_3141, CompiledRandomSelector> GA$CACHE =
            new SharedWeakCache<>();

    private MixinRandomSelectorFeature(Codec<class_3141> codec) {
        super(codec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3141> placeContext) {
        class_3141 config = placeContext.method_33656();
        CompiledRandomSelector compiled = GA$CACHE.getOrCompute(config, MixinRandomSelectorFeature::ga$compile);
        class_5819 random = placeContext.method_33654();
        class_5281 level = placeContext.method_33652();
        class_2794 generator = placeContext.method_33653();
        class_2338 origin = placeContext.method_33655();

        class_6796[] features = compiled.features();
        float[] chances = compiled.chances();

        for (int i = 0; i < features.length; i++) {
            // One draw per entry tried, so an early hit uses fewer draws; with chances 0.5 and
            // 0.2, draws of 0.6 and then 0.1 reject the first entry and place the second.
            if (random.method_43057() < chances[i]) {
                return features[i].method_39644(level, generator, random, origin);
            }
        }
        // Reached when every entry failed, or at once, with no selection draw, when the entry list
        // is empty.
        return compiled.defaultFeature().method_39644(level, generator, random, origin);
    }

    /**
     * Copies the entry list into parallel arrays, with index i of features and chances taken from
     * entry i, and calls comp_349 on each holder once, here at compile time.
     */
    @Unique
    private static CompiledRandomSelector ga$compile(class_3141 config) {
        List<class_3226> entries = config.field_13744;
        int size = entries.size();

        class_6796[] features = new class_6796[size];
        float[] chances = new float[size];

        for (int i = 0; i < size; i++) {
            class_3226 entry = entries.get(i);
            features[i] = entry.field_14013.comp_349();
            chances[i] = entry.field_14011;
        }

        return new CompiledRandomSelector(features, chances, config.field_13745.comp_349());
    }

    /**
     * features and chances have the same length and order; defaultFeature comes from field_13745.
     */
    @Unique
    private record CompiledRandomSelector(
            class_6796[] features,
            float[] chances,
            class_6796 defaultFeature
    ) {
    }
}
