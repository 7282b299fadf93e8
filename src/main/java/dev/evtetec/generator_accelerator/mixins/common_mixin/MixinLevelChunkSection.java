/*
 * Gives chunk sections an optional 4096-entry int array of per-block fast ids, kept alongside the
 * palette container field_12878. bts$unpackForGeneration fills the array from the section's
 * current states. An injection at the return of method_12256 mirrors each later write into it, and
 * bts$packAndFreeze drops it. ga$getBlockRaw reads the array when it exists and otherwise resolves
 * the id through the palette and GA$BlockStateExtension, so both paths agree as long as every
 * write goes through method_12256.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockStateExtension;
import dev.evtetec.generator_accelerator.api.patches.GA$LevelChunkSectionExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PalettedContainerExtern;
import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;

import java.util.function.Predicate;

import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2841;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds optional flat-array block storage to chunk sections and exposes raw block ids.
 */
@Mixin(class_2826.class)
public abstract class MixinLevelChunkSection implements GA$LevelChunkSectionExtern,
        LevelChunkSection$FlatBlockArray {
    @Shadow @Final
    public class_2841<class_2680> field_12878;

    /**
     * Null except between bts$unpackForGeneration and bts$packAndFreeze. It is indexed as y << 8 |
     * z << 4 | x.
     */
    @Unique private int[] bts$rawBlockData;

    @Shadow public abstract class_2680 method_12254(int x, int y, int z);

    @Shadow public abstract boolean method_19523(Predicate<class_2680> predicate);

    @Override
    public int ga$getBlockRaw(int pX, int pY, int pZ) {
        int[] rawBlockData = this.bts$getRawBlockData();
        // Fallback path: the raw palette index from GA$PalettedContainerExtern is turned into a
        // state by the palette, and then into that state's fast id.
        if(rawBlockData == null) return GA$BlockStateExtension.get(this.field_12878.field_34560.comp_119().method_12288(((GA$PalettedContainerExtern) this.field_12878).ga$getRawData(pX, pY, pZ))).bts$getFastId();
        // Example: x 5, y 2, z 3 gives 512 + 48 + 5 = 565. Each coordinate must be 0-15 to stay
        // inside its own 4-bit field.
        return rawBlockData[pY << 8 | pZ << 4 | pX];
    }

    @Override
    public int[] bts$getRawBlockData() {
        return this.bts$rawBlockData;
    }

    @Override
    public void bts$unpackForGeneration() {
        int[] raw = new int[4096];
        for (int index = 0; index < raw.length; ++index) {
            // Reverses the index layout: x is the low 4 bits, z the next 4 and y the top bits. For
            // example, 565 gives x 5, z 3, y 2.
            raw[index] = GA$BlockStateExtension.get(this.method_12254(index & 15, index >>> 8, index >>> 4 & 15)).bts$getFastId();
        }
        // Calling this again replaces the array with a fresh snapshot of the section.
        this.bts$rawBlockData = raw;
    }

    @Override
    public void bts$packAndFreeze() {
        // every write went to the palette container as well, so it already holds every block
        this.bts$rawBlockData = null;
    }

    @Override
    public boolean bts$maybeHasLightEmission() {
        // Scans the states through method_19523 rather than the flat array, and is true if any
        // state has a non-zero method_26213.
        return this.method_19523(state -> state.method_26213() != 0);
    }

    /** Keeps the flat array in step with every write to the section. */
    @Inject(method = "method_12256(IIILnet/minecraft/class_2680;Z)Lnet/minecraft/class_2680;", at = @At("RETURN"))
    private void bts$writeRawBlockData(int x, int y, int z, class_2680 state, boolean lock, CallbackInfoReturnable<class_2680> cir) {
        // A local copy keeps the null check and the store on the same array reference.
        int[] raw = this.bts$rawBlockData;
        if (raw != null) {
            raw[y << 8 | z << 4 | x] = GA$BlockStateExtension.get(state).bts$getFastId();
        }
    }
}
