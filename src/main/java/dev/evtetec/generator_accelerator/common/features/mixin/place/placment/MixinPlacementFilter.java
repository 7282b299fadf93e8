/*
 * Sends every fast entry point of class_6661 to its own check method_38918, so each subclass keeps
 * its filtering rule. ga$shouldPlace and ga$shouldPlaceRaw return that check for a given or
 * scratch-built position. generatePositionsRaw turns the check into a pass-through that appends
 * the unchanged packed input or nothing.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.api.patches.GA$PlacementFilterAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6661;
import net.minecraft.class_6797;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_6661.class)
public abstract class MixinPlacementFilter extends class_6797 implements GA$PlacementModifierExtension, GA$PlacementFilterAccess {

    /**
     * Gives each thread one mutable position so concurrent callers don't overwrite each other's
     * unpacked input; it is reused on every call on that thread.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> SHARED_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow
    protected abstract boolean method_38918(class_5444 context, class_5819 random, class_2338 pos);

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public boolean ga$shouldPlace(class_5444 context, class_5819 random, class_2338.class_2339 pos) {
        return this.method_38918(context, random, pos);
    }

    @Override
    public boolean ga$shouldPlaceRaw(class_5444 context, class_5819 random, int x, int y, int z, class_2338.class_2339 scratch) {
        // Writes x, y, z into the caller's scratch before testing, so the scratch is changed as a
        // side effect.
        return this.method_38918(context, random, scratch.method_10103(x, y, z));
    }

    @Override
    public void generatePositionsRaw(class_5444 context, class_5819 random, long packedPos, LongScratchBuffer output) {
        // method_16363 loads the packed coordinates into the thread's reused position, so no new
        // position object is made per call.
        var mPos = SHARED_POS.get().method_16363(packedPos);

        // The check is made on mPos, but mPos is reused by the next call on this thread, so only
        // the packed value is kept.
        if (this.method_38918(context, random, mPos)) {
            // Если проверка прошла, добавляем оригинальную позицию
            output.add(packedPos);
        }
    }

}
