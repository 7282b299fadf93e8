/*
 * The wrapped original is never invoked, so this body alone builds the surface. For each of the
 * chunk's 256 columns it points the shared column at (x, z) and looks up the biome. It runs
 * method_39102 for one biome key, then walks the column from the top down, keeping depth counters
 * that it feeds into the rule context. The rule's block goes in wherever the block equals
 * field_35285. Last, it runs method_39104 for two other biome keys.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.evtetec.generator_accelerator.common.surface.vector.VectorBlockColumn;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_4543;
import net.minecraft.class_5539;
import net.minecraft.class_5868;
import net.minecraft.class_6557;
import net.minecraft.class_6568;
import net.minecraft.class_6686;
import net.minecraft.class_6724;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Vanilla's buildSurface over a reused {@link VectorBlockColumn}. Its locals keep vanilla's layout (int locals 4, 5, 6
 * are the column's x, z and surface y), which the Biomes We've Gone compat captures at the first biome key test.
 */
@Mixin(class_6724.class)
public abstract class SurfaceSystem$new_build_surface {

    @Shadow @Final private class_2680 field_35285;

    @Shadow protected abstract void method_39102(class_6557 column, int x, int z, int surfaceY, class_5539 world);

    /**
     * A private shadow needs a body to compile; calls resolve to the target's own method, so this
     * body does not run.
     */
    @Shadow private void method_39104(int minY, class_1959 biome, class_6557 column, class_2338.class_2339 pos, int x, int z, int surfaceY) {
        throw new AssertionError();
    }

    @WrapMethod(method = "method_39106(Lnet/minecraft/class_7138;Lnet/minecraft/class_4543;Lnet/minecraft/class_2378;ZLnet/minecraft/class_5868;Lnet/minecraft/class_2791;Lnet/minecraft/class_6568;Lnet/minecraft/class_6686$class_6708;)V")
    private void ga$buildSurface(class_7138 noiseConfig, class_4543 biomeAccess, class_2378<class_1959> biomes, boolean useLegacyRandom,
                                 class_5868 heightContext, class_2791 chunk, class_6568 noiseSampler, class_6686.class_6708 ruleSource,
                                 Operation<Void> original) {
        class_1923 chunkPos = chunk.method_12004();
        // Shifting by 4 turns chunk coordinates into block coordinates: chunk x -3 gives minX -48.
        int minX = chunkPos.field_9181 << 4;
        int minZ = chunkPos.field_9180 << 4;
        VectorBlockColumn column = new VectorBlockColumn(chunk);
        // The context and the rule are built once per chunk; the rule reads the context, which
        // method_39072 updates per column and method_39073 per block, always before rule.tryApply.
        class_6686.class_6694 context = new class_6686.class_6694((class_6724) (Object) this, noiseConfig, chunk, noiseSampler, biomeAccess::method_22393, biomes, heightContext);
        class_6686.class_6715 rule = ruleSource.apply(context);
        class_2338.class_2339 biomePos = new class_2338.class_2339();
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                int globalX = minX + x;
                int globalZ = minZ + z;
                // Read before method_39102 is given the column; surfaceY is kept for the biome
                // lookup and for method_39104.
                int surfaceY = chunk.method_12005(class_2902.class_2903.field_13194, x, z) + 1;
                column.at(globalX, globalZ);
                // The biome is sampled at y 0 when useLegacyRandom is set, else at surfaceY;
                // biomePos is reused across columns.
                class_6880<class_1959> biome = biomeAccess.method_22393(biomePos.method_10103(globalX, useLegacyRandom ? 0 : surfaceY, globalZ));
                if (biome.method_40225(class_1972.field_9443)) {
                    this.method_39102(column, globalX, globalZ, surfaceY, chunk);
                }
                // Read again after method_39102 has had the column, so the walk starts from the
                // heightmap as it stands then.
                int topY = chunk.method_12005(class_2902.class_2903.field_13194, x, z) + 1;
                context.method_39072(globalX, globalZ);
                int stoneDepthAbove = 0;
                int waterHeight = Integer.MIN_VALUE;
                int stoneBottom = Integer.MAX_VALUE;
                int bottomY = chunk.method_31607();
                for (int y = topY; y >= bottomY; --y) {
                    class_2680 state = column.method_32892(y);
                    // When method_26215 is true for a block, both counters start over for the
                    // blocks below it.
                    if (state.method_26215()) {
                        stoneDepthAbove = 0;
                        waterHeight = Integer.MIN_VALUE;
                        continue;
                    }
                    // A block whose fluid state's method_15769 is false is not counted as stone.
                    // waterHeight records one above the highest such block since the last reset:
                    // fluid from y 62 down to 60 gives 63.
                    if (!state.method_26227().method_15769()) {
                        if (waterHeight == Integer.MIN_VALUE) {
                            waterHeight = y + 1;
                        }
                        continue;
                    }
                    // stoneBottom starts at MAX_VALUE, so the first counted block triggers the
                    // scan; it is scanned again only once the walk reaches or passes it.
                    if (stoneBottom >= y) {
                        stoneBottom = Integer.MIN_VALUE;
                        for (int below = y - 1; below >= bottomY - 1; --below) {
                            class_2680 belowState = column.method_32892(below);
                            if (belowState.method_26215() || !belowState.method_26227().method_15769()) {
                                // Example: counted blocks from y 70 down to 40 with a stop at 39
                                // give stoneBottom 40, so at y 70 the depth below is 70 - 40 + 1 =
                                // 31.
                                stoneBottom = below + 1;
                                break;
                            }
                        }
                    }
                    // stoneDepthAbove counts the blocks since the last reset, 1 for the first one.
                    context.method_39073(++stoneDepthAbove, y - stoneBottom + 1, waterHeight, globalX, y, globalZ);
                    // Reference comparison: only blocks that are exactly field_35285 are offered
                    // to the rule.
                    if (state == this.field_35285) {
                        class_2680 surface = rule.tryApply(globalX, y, globalZ);
                        // Null means no rule matched, and the block stays.
                        if (surface != null) {
                            column.method_38092(y, surface);
                        }
                    }
                }
                if (biome.method_40225(class_1972.field_9435) || biome.method_40225(class_1972.field_9418)) {
                    this.method_39104(context.method_39551(), biome.comp_349(), column, biomePos, globalX, globalZ, surfaceY);
                }
            }
        }
    }
}
