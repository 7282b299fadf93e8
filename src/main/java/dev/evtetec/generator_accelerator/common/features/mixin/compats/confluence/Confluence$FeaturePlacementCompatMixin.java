/*
 * Declares a mixin on FeaturePlacementCompat with an empty body, so it adds no members or
 * injections.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.confluence;

import dev.evtetec.generator_accelerator.common.features.vm.FeaturePlacementCompat;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FeaturePlacementCompat.class)
public class Confluence$FeaturePlacementCompatMixin {
}
