/*
 * An empty mixin on class_6724 at priority 1500 that adds no fields, methods or injections.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin.compats.natures_spirit;

import net.minecraft.class_6724;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = class_6724.class, priority = 1500)
public class NaturesSpirit$SurfaceBuilderMixin$fix_compat {
}
