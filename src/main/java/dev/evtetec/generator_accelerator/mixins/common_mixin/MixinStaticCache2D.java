/*
 * Replaces the storage layout of class_9762 with a flat array in which each x row has a
 * power-of-two stride wide enough for the z extent. An index is therefore x shifted left, plus z,
 * minus one fixed offset. The constructor injection runs right after the original array store,
 * sets the shift and offset, and puts a correctly sized array into field_51882. The ga$ accessors
 * expose the same arithmetic in pieces, so a caller can compute the x term once and add z terms to
 * it.
 */
package dev.evtetec.generator_accelerator.mixins.common_mixin;

import dev.evtetec.generator_accelerator.api.patches.GA$StaticCache2DExtern;

import java.util.function.Consumer;

import net.minecraft.class_9762;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the lookup map in the static 2D cache with a flat indexed array for fixed-size windows.
 */
@Mixin(class_9762.class)
public class MixinStaticCache2D<T> implements GA$StaticCache2DExtern<T> {

    @Shadow @Final private int field_51878;
    @Shadow @Final private int field_51879;
    @Shadow @Final private int field_51880;
    @Shadow @Final private int field_51881;
    @Shadow @Final @Mutable private Object[] field_51882;

    private int ga$offset;

    private int ga$shift;

    @Inject(
            method = "<init>(IIIILnet/minecraft/class_9762$class_9763;)V",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/class_9762;field_51882:[Ljava/lang/Object;",
                    opcode = Opcodes.PUTFIELD,
                    shift = At.Shift.AFTER
            )
    )
    public void bts$init(int pMinX, int pMinZ, int pSizeX, int pSizeZ, class_9762.class_9763<T> pProvider, CallbackInfo ci) {
        // This is the bit count of pSizeZ - 1: size 5 gives 3 (stride 8), size 8 gives 3, and size
        // 1 gives 0.
        this.ga$shift = Integer.SIZE - Integer.numberOfLeadingZeros(pSizeZ - 1);
        // Folds both minimums into one subtraction, because ((x - minX) << shift) + (z - minZ)
        // equals (x << shift) + z - offset.
        this.ga$offset = (pMinX << ga$shift) + pMinZ;
        // Holds pSizeX rows with a stride of 1 << shift. For example, 3 by 5 gives 3 << 3 = 24
        // slots, and the padding slots in each row stay unused.
        this.field_51882 = new Object[pSizeX << ga$shift];
    }

    @Overwrite
    private int method_60486(int x, int z) {
        // With minX 10, minZ 20 and shift 3, the offset is 100. Then x 11, z 22 gives 88 + 22 -
        // 100 = 10, which is row 1, slot 2.
        return (x << this.ga$shift) + z - this.ga$offset;
    }

    @Overwrite
    public void method_60484(Consumer<T> pConsumer) {
        for(int i = this.field_51878; i < this.field_51878 + this.field_51880; ++i) {
            for(int j = this.field_51879; j < this.field_51879 + this.field_51881; ++j) {
                // Visits cells in x-then-z order and never touches the padding slots.
                pConsumer.accept((T) this.field_51882[this.method_60486(i, j)]);
            }
        }
    }

    @Override
    public T ga$getFast(int index) {
        return (T) field_51882[index];
    }

    @Override
    public int ga$getIndex(int pX, int pZ) {
        // Adding ga$getX and ga$getZ reproduces method_60486.
        return this.ga$getX(pX) + this.ga$getZ(pZ);
    }

    @Override
    public int ga$getX(int pX) {
        return pX << this.ga$shift;
    }

    @Override
    public int ga$getZ(int pZ) {
        // The offset is subtracted only here, so ga$getX on its own is not a valid index.
        return pZ - this.ga$offset;
    }

    @Override
    public int ga$offset() {
        return this.ga$offset;
    }

    @Override
    public int ga$shift() {
        return this.ga$shift;
    }

    @Override
    public Object[] ga$getRawData() {
        return this.field_51882;
    }
}
