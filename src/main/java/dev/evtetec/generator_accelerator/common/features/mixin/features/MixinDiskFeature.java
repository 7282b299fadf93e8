/*
 * Replaces the disk feature. It samples a radius from the config and visits every column in the
 * circle of that radius around the origin. For each column, method_43160 walks down through a
 * vertical band, and wherever the config predicate matches it writes a provider state, if region
 * access allows. The feature reports whether any write happened in any column. One thread-local
 * cursor is shared by both methods.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3011;
import net.minecraft.class_3031;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6577;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3011.class, priority = 999)
public abstract class MixinDiskFeature extends class_3031<class_6577> {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$MUTABLE_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinDiskFeature(Codec<class_6577> diskFeatureConfigCodec) {
        super(diskFeatureConfigCodec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_6577> context) {
        class_6577 config = context.method_33656();
        class_2338 origin = context.method_33655();
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();

        int centerX = origin.method_10263();
        int centerY = origin.method_10264();
        int centerZ = origin.method_10260();
        // For a half-height of 2 and centerY 64, topY is 66 and bottomY is 61. The downward loop
        // then covers y 66 to 62, which is five layers.
        int topY = centerY + config.comp_82();
        int bottomY = centerY - config.comp_82() - 1;
        int radius = config.comp_81().method_35008(random);
        // With radius 3, radiusSq is 9. dx = 2, dz = 2 (8) is inside the circle, and dx = 3, dz =
        // 1 (10) is outside.
        int radiusSq = radius * radius;
        class_2338.class_2339 mutablePos = GA$MUTABLE_POS.get();
        boolean placedAny = false;

        for (int z = centerZ - radius; z <= centerZ + radius; ++z) {
            int dz = z - centerZ;
            int dzSq = dz * dz;

            for (int x = centerX - radius; x <= centerX + radius; ++x) {
                int dx = x - centerX;
                if (dx * dx + dzSq <= radiusSq) {
                    // Only x and z matter here, because method_43160 sets y on every step.
                    mutablePos.method_10103(x, centerY, z);
                    // The non-short-circuit |= keeps every column processed after the first
                    // success.
                    placedAny |= this.method_43160(config, level, random, topY, bottomY, mutablePos);
                }
            }
        }

        return placedAny;
    }

    @Overwrite
    protected boolean method_43160(
            class_6577 config,
            class_5281 level,
            class_5819 random,
            int topY,
            int bottomY,
            class_2338.class_2339 mutablePos
    ) {
        boolean placedAny = false;

        for (int y = topY; y > bottomY; --y) {
            mutablePos.method_33098(y);
            if (config.comp_716().test(level, mutablePos)) {
                // The state is drawn before the write check, so random use depends only on the
                // predicate and not on write permission.
                class_2680 state = config.comp_715().method_43311(level, random, mutablePos);
                if (GAWorldGenRegionAccess.canWriteWithoutLogging(level, mutablePos)) {
                    level.method_8652(mutablePos, state, 2);
                    // This runs only after an actual write, at the same position.
                    this.method_37256(level, mutablePos);
                    placedAny = true;
                }
            }
        }

        return placedAny;
    }
}
