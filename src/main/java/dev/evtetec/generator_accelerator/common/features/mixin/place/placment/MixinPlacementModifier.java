/*
 * Attaches GA$PlacementModifierExtension to the base class_6797 without adding members, so every
 * subclass can be treated as that interface.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;

import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_6797.class)
public class MixinPlacementModifier implements GA$PlacementModifierExtension {
}
