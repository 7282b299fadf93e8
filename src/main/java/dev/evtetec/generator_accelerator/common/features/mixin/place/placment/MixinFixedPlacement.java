/*
 * Gives class_9830 a fast path over its fixed positions. When the object is constructed, the list
 * is replaced by an ObjectArrayList copy and mirrored into a NativeObjectArray backed by
 * BlockPosPackedMemory. A shared Cleaner frees that native memory once the instance becomes
 * unreachable. generatePositionsRaw keeps only the positions whose method_18675 values for x and z
 * match the origin's, reading the native array when it exists and the heap copy otherwise.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place.placment;

import dev.evtetec.generator_accelerator.GeneratorAccelerator;
import dev.evtetec.generator_accelerator.api.patches.GA$FixedPlacementAccess;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;
import dev.evtetec.generator_accelerator_native_raw.memory.BlockPosPackedMemory;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.ref.Cleaner;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_4076;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_9830;
import net.evtetec.javastructg.structs.arrays.NativeObjectArray;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9830.class)
public abstract class MixinFixedPlacement extends class_6797 implements GA$PlacementModifierExtension, GA$FixedPlacementAccess {

    /**
     * One Cleaner, and so one cleanup thread, is shared by every instance and frees each
     * instance's native array after the instance becomes unreachable.
     */
    @Unique
    private static final Cleaner GA$NATIVE_CLEANER = Cleaner.create();

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$NATIVE_POS_BUFFER =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Mutable
    @Shadow @Final private List<class_2338> field_52291;

    /**
     * This is null until construction finishes and again briefly during a rebuild; while it is
     * null, generatePositionsRaw reads field_52291 instead.
     */
    @Unique
    private NativeObjectArray<class_2338> ga$nativePositions;

    /**
     * Calling clean() on this handle frees the memory at once and runs the action at most once;
     * ga$buildNativePositions does this before replacing the array.
     */
    @Unique
    private Cleaner.Cleanable ga$nativePositionsCleanable;

    @Inject(method = "<init>(Ljava/util/List;)V", at = @At("RETURN"))
    private void bts$init(List<class_2338> list, CallbackInfo ci) {
        ObjectArrayList<class_2338> copied = new ObjectArrayList<>(list);
        // @Mutable lets the final list be replaced. The copy must be an ObjectArrayList because
        // the fallback path casts it to one to read its backing array.
        this.field_52291 = copied;
        // This runs as the constructor returns, so the native mirror and the heap path hold the
        // same positions in the same order.
        ga$buildNativePositions(copied);
        GeneratorAccelerator.LOGGER_DEBUG.info("Create FixedPlacement size: {}", copied.size());
    }

    @Override
    public boolean ga$hasFastPositions() {
        return true;
    }

    @Override
    public List<class_2338> ga$fixedPositions() {
        return this.field_52291;
    }

    @Override
    public NativeObjectArray<class_2338> ga$nativePositions() {
        return this.ga$nativePositions;
    }

    @Override
    public void generatePositionsRaw(
            class_5444 level,
            class_5819 random,
            long originPackedPos,
            LongScratchBuffer out
    ) {
        int chunkX = class_4076.method_18675(class_2338.method_10061(originPackedPos));
        int chunkZ = class_4076.method_18675(class_2338.method_10083(originPackedPos));

        NativeObjectArray<class_2338> nativePositions = this.ga$nativePositions;
        if (nativePositions != null) {
            class_2338.class_2339 mutable = GA$NATIVE_POS_BUFFER.get();
            int size = nativePositions.size();
            for (int i = 0; i < size; i++) {
                // get(i, mutable) writes entry i into the reused thread-local mutable, which is
                // then read and packed; each index overwrites it, so the loop allocates no
                // positions.
                nativePositions.get(i, mutable);
                if (chunkX == class_4076.method_18675(mutable.method_10263())
                        && chunkZ == class_4076.method_18675(mutable.method_10260())) {
                    out.add(mutable.method_10063());
                }
            }
            // When the native array exists, the heap copy is not read at all.
            return;
        }

        // Fallback to the on-heap copy when no native array is available
        ObjectArrayList<class_2338> list = (ObjectArrayList<class_2338>) this.field_52291;
        // elements() is the backing array and may be longer than the list, so the loop is bounded
        // by size() and not by the array's length.
        Object[] array = list.elements();

        for (int i = 0; i < list.size(); i++) {
            class_2338 pos = (class_2338) array[i];
            if (chunkX == class_4076.method_18675(pos.method_10263())
                    && chunkZ == class_4076.method_18675(pos.method_10260())) {
                out.add(pos.method_10063());
            }
        }
    }

    @Unique
    private void ga$buildNativePositions(ObjectArrayList<class_2338> copied) {
        // Any earlier native array is freed and both fields cleared first, so a failure below
        // leaves no freed array reachable.
        if (this.ga$nativePositionsCleanable != null) {
            this.ga$nativePositionsCleanable.clean();
            this.ga$nativePositionsCleanable = null;
            this.ga$nativePositions = null;
        }

        // The capacity is at least 1, so an empty list still asks for capacity 1 rather than 0.
        NativeObjectArray<class_2338> nativePositions =
                new NativeObjectArray<>(Math.max(1, copied.size()), BlockPosPackedMemory.MEMORY);

        try {
            Object[] array = copied.elements();
            for (int i = 0; i < copied.size(); i++) {
                nativePositions.add((class_2338) array[i]);
            }
        } catch (RuntimeException | Error exception) {
            nativePositions.freeMemory();
            throw exception;
        }

        this.ga$nativePositions = nativePositions;
        // The cleanup action refers only to nativePositions and not to this; an action that held
        // this would keep the instance reachable, and the memory would never be released.
        this.ga$nativePositionsCleanable = GA$NATIVE_CLEANER.register(
                this,
                nativePositions::freeMemory
        );
    }
}
