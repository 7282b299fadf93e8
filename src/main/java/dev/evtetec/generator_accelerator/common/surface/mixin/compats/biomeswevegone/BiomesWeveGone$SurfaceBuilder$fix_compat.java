/*
 * Lets class_6724, at priority 1500, work with the BiomesWeveGone bands rule. One injection hooks
 * the accelerated surface-building handler and, for two BWG biomes, calls method_39102 with the
 * vector column and the current coordinates. The class also implements BandsContext: it builds a
 * band array once per rule source, caches it, and picks an entry by height noise and y.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin.compats.biomeswevegone;

import com.bawnorton.mixinsquared.TargetHandler;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.evtetec.generator_accelerator.common.surface.vector.VectorBlockColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_4543;
import net.minecraft.class_5216;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_5868;
import net.minecraft.class_6005;
import net.minecraft.class_6017;
import net.minecraft.class_6557;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6686;
import net.minecraft.class_6724;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.potionstudios.biomeswevegone.world.level.levelgen.biome.BWGBiomes;
import net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules.BandsContext;
import net.potionstudios.biomeswevegone.world.level.levelgen.surfacerules.BandsRuleSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_6724.class, priority = 1500)
public abstract class BiomesWeveGone$SurfaceBuilder$fix_compat implements BandsContext {

    /**
     * Keyed by rule source. computeIfAbsent on a ConcurrentHashMap runs atomically, so threads
     * generating in parallel share one array per source.
     */
    @Unique private final Map<BandsRuleSource, class_2680[]> bandsLookup = new ConcurrentHashMap<>();
    @Shadow @Final public class_6574 field_35292;
    @Shadow @Final private class_5216 field_35680;

    @Shadow protected abstract void method_39102(class_6557 column, int x, int z, int y, class_5539 chunk);

    /**
     * Targets the handler method that another mixin adds, which MixinSquared resolves, and runs
     * just before that handler's first biome-key check.
     */
    @TargetHandler(
            mixin = "dev.evtetec.generator_accelerator.common.surface.mixin.SurfaceSystem$new_build_surface",
            name = "ga$buildSurface"
    )
    @Inject(
            method = "@MixinSquared:Handler",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_6880;method_40225(Lnet/minecraft/class_5321;)Z",
                    ordinal = 0
            )
    )
    private void injectShatteredGlacierExtension(
            class_7138 pRandomState,
            class_4543 pBiomeManager,
            class_2378<class_1959> pBiomes,
            boolean pUseLegacyRandomSource,
            class_5868 pContext,
            class_2791 pChunk,
            class_6568 pNoiseChunk,
            class_6686.class_6708 pRuleSource,
            Operation<Void> original,
            CallbackInfo ci,
            @Local VectorBlockColumn fastColumn,
            @Local(ordinal = 4) int globalX,
            @Local(ordinal = 5) int globalZ,
            @Local(ordinal = 6) int surfaceY,
            @Local class_6880<class_1959> biome
    ) {
        // Only these two biomes trigger the call. Every other biome leaves the handler's flow
        // unchanged.
        if (biome.method_40225(BWGBiomes.SHATTERED_GLACIER) || biome.method_40225(BWGBiomes.ERODED_BOREALIS))
            method_39102(fastColumn, globalX, globalZ, surfaceY, pChunk);
    }

    @Override
    public class_2680 getBandsState(
            BandsRuleSource pRuleSource,
            class_6005<class_2680> palette,
            class_6017 widthSampler,
            class_6017 layerSampler,
            int x,
            int y,
            int z,
            float offset,
            int invalidLength
    ) {
        // Each layer adds its state once per unit of sampled width. For example, widths 2 and 3
        // with states A and B give A, A, B, B, B.
        class_2680[] bands = bandsLookup.computeIfAbsent(pRuleSource, ruleSource -> {
            List<class_2680> bands2 = new ArrayList<>();
            // The random comes from one fixed position rather than from x, y, z, so the band list
            // depends only on the source's samplers and palette.
            class_5819 random = field_35292.method_38419(class_2338.field_10980);
            int totalLayers = layerSampler.method_35008(random);

            for(int layer = 0; layer < totalLayers; ++layer) {
                int currentWidth = widthSampler.method_35008(random);
                class_2680 state = palette.method_34973(random).orElseThrow();

                for(int column = 0; column < currentWidth; ++column) bands2.add(state);
            }

            return bands2.toArray(new class_2680[0]);
        });
        double height = field_35680.method_27406(x * offset, 0.0D, z * offset);
        double scaledHeightNoise = height * invalidLength;
        // floorMod keeps the index in range for negative sums. With 10 bands, y = 64 and noise
        // -3.4 give 64 - 3 = 61, so index 1. With y = -5 and noise 2.0, -3 becomes 7. If no layers
        // were sampled the array is empty, and the modulo by zero throws ArithmeticException.
        int index = Math.floorMod(y + Math.round(scaledHeightNoise), bands.length);
        return bands[index];
    }
}
