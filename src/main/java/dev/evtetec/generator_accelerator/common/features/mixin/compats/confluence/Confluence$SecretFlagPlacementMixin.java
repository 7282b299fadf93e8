/*
 * Abstract mixin on class_6796 with an empty body, so it adds no code to the target.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.confluence;

import net.minecraft.class_6796;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_6796.class)
public abstract class Confluence$SecretFlagPlacementMixin {
}
