/*
 * Replaces method_13151 of class_3135. The two class_6796 values a config refers to are resolved
 * through GA$CACHE rather than on every placement. One draw of method_43056 then picks which of
 * them is placed, using the context's level, generator, random and origin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.cache.SharedWeakCache;

import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_3031;
import net.minecraft.class_3135;
import net.minecraft.class_3137;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3135.class, priority = 999)
public abstract class MixinRandomBooleanSelectorFeature extends class_3031<class_3137> {

    /**
     * Keyed by the config object; each value is the pair of features resolved from field_13740 and
     * field_13739.
     */
    @Unique
    private static final SharedWeakCache<class_3137, CompiledRandomBooleanSelector> GA$CACHE =
            new SharedWeakCache<>();

    private MixinRandomBooleanSelectorFeature(Codec<class_3137> codec) {
        super(codec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3137> placeContext) {
        class_3137 config = placeContext.method_33656();

        // The compute function only calls comp_349 and draws nothing from random, so a cache hit
        // or miss leaves unchanged the random sequence that the placed feature sees.
        CompiledRandomBooleanSelector compiled = GA$CACHE.getOrCompute(config, key ->
                new CompiledRandomBooleanSelector(
                        key.field_13740.comp_349(),
                        key.field_13739.comp_349()
                )
        );

        class_5819 random = placeContext.method_33654();
        class_5281 level = placeContext.method_33652();
        class_2794 generator = placeContext.method_33653();
        class_2338 origin = placeContext.method_33655();

        // true places featureTrue and false places featureFalse; the chosen feature's method_39644
        // result becomes this method's result.
        return random.method_43056()
                ? compiled.featureTrue().method_39644(level, generator, random, origin)
                : compiled.featureFalse().method_39644(level, generator, random, origin);
    }

    /**
     * featureTrue comes from field_13740 and featureFalse from field_13739.
     */
    @Unique
    private record CompiledRandomBooleanSelector(
            class_6796 featureTrue,
            class_6796 featureFalse
    ) {
    }
}
