/*
 * Replaces method_16627 of class_3776 with a version that returns one class_3501 built from a
 * lazily cached base entry. The base entry uses class_2338.field_10980, a fixed state derived from
 * class_2246.field_16540, and the shadowed field_16662 tag. Each call puts one entry into a fresh
 * one-element list; the entry is given blockPos as its position unless blockPos equals
 * field_10980. Rotation and randomSource are not used.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.pools;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_3485;
import net.minecraft.class_3499;
import net.minecraft.class_3748;
import net.minecraft.class_3776;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5000;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3776.class)
public abstract class MixinFeaturePoolElement$cached extends class_3784 {

    @Shadow @Final private class_2487 field_16662;

    protected MixinFeaturePoolElement$cached(class_3785.class_3786 projection) {
        super(projection);
    }

    /**
     * Built on first use by getInfo and then reused. There is no synchronisation, so concurrent
     * first calls may each build an entry and the last write is kept; both are built from the same
     * fields.
     */
    private class_3499.class_3501 cachedInfo;

    private class_3499.class_3501 getInfo(){
        if(cachedInfo == null)
            this.cachedInfo = new class_3499.class_3501(
                    class_2338.field_10980,
                    class_2246.field_16540.method_9564()
                            .method_11657(
                            class_3748.field_23262,
                            class_5000.method_26425(class_2350.field_11033, class_2350.field_11035)
                    ), this.field_16662);
        return cachedInfo;
    }

    @Inject(method = "method_16627(Lnet/minecraft/class_3485;Lnet/minecraft/class_2338;Lnet/minecraft/class_2470;Lnet/minecraft/class_5819;)Ljava/util/List;", at = @At("HEAD"), cancellable = true)
    public void bts$getShuffledJigsawBlocks(class_3485 structureTemplateManager, class_2338 blockPos, class_2470 rotation, class_5819 randomSource, CallbackInfoReturnable<List<class_3499.class_3501>> cir) {
        // A new mutable list on every call, so a caller that changes it leaves the cached entry
        // and other callers' lists untouched.
        List<class_3499.class_3501> list = new ObjectArrayList(1);
        class_3499.class_3501 base = this.getInfo();

        // At the origin the cached entry is added as is. Elsewhere a new entry carries
        // blockPos.method_10062() together with the base's comp_1342 and comp_1343.
        if (blockPos.equals(class_2338.field_10980)) {
            list.add(base);
        } else {
            list.add(new class_3499.class_3501(blockPos.method_10062(), base.comp_1342(), base.comp_1343()));
        }

        cir.setReturnValue(list);
    }

}
