/*
 * Applies a mixin to class_3443 that adds no fields or methods.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.compats.zeta;

import net.minecraft.class_3443;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3443.class)
public class Zeta$StructurePiece$Fix {

}
