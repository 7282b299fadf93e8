/*
 * Wraps the placement method of class_6796 so that, unless the feature is judged tree-like,
 * placement runs through a FeatureProgram executed by FeatureVm instead of the original method.
 * The tree-like verdict and the compiled program are both worked out on first use and stored on
 * the instance, so later calls reuse them. The tree-like check comes first, so a tree-like feature
 * never compiles a program.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.place;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.evtetec.generator_accelerator.common.features.pipeline.DecorationPipelineCompatibility;
import dev.evtetec.generator_accelerator.common.features.vm.FeatureProgram;
import dev.evtetec.generator_accelerator.common.features.vm.FeatureProgramCache;
import dev.evtetec.generator_accelerator.common.features.vm.FeatureVm;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2975;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6796;
import net.minecraft.class_6797;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_6796.class)
public class FastPlacedFeatureV2Mixin {
    @Shadow @Final private List<class_6797> comp_335;
    @Shadow @Final private class_6880<class_2975<?, ?>> comp_334;

    @Unique
    private FeatureProgram ga$featureProgram;
    // 0 = not yet checked, 1 = not tree-like, 2 = tree-like
    @Unique
    private byte ga$treeLikeStatus;

    @WrapMethod(method = "method_39648(Lnet/minecraft/class_5444;Lnet/minecraft/class_5819;Lnet/minecraft/class_2338;)Z")
    private boolean ga$placeWithContext(
            class_5444 context, class_5819 random, class_2338 startPos,
            Operation<Boolean> original
    ) {
        // Tree-like features skip the VM and call the original placement with the same arguments.
        if (this.ga$isTreeLike()) {
            return original.call(context, random, startPos);
        }

        FeatureProgram program = this.ga$featureProgram;
        // The program is built from the class_6797 list comp_335 and comp_334 through
        // FeatureProgramCache, then kept on the instance so later calls skip the cache lookup.
        if (program == null) {
            program = FeatureProgramCache.getOrCompile(this.comp_335, this.comp_334);
            this.ga$featureProgram = program;
        }
        return FeatureVm.execute(program, context, random, startPos);
    }

    @Unique
    private boolean ga$isTreeLike() {
        byte status = this.ga$treeLikeStatus;
        // The compatibility test runs only while the status byte is still zero; its answer is
        // stored so later calls only compare the byte.
        if (status == 0) {
            status = DecorationPipelineCompatibility.isTreeLikeFeature((class_6796) (Object) this) ? (byte) 2 : (byte) 1;
            this.ga$treeLikeStatus = status;
        }
        return status == 2;
    }
}
