/*
 * Replaces the block pile feature's placement. Origins fewer than 5 blocks above the level's
 * minimum height are rejected. Otherwise a 5- or 7-wide box spanning the origin layer and the
 * layer above is scanned. Each cell that passes a random distance test, or a 3.1% fallback roll,
 * goes to ga$tryPlaceBlock. That method writes the configured state only if region access allows
 * it, the cell is air and the block below accepts it. Two thread-local cursors are reused
 * throughout.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3805;
import net.minecraft.class_4634;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3805.class, priority = 999)
public abstract class MixinBlockPileFeature extends class_3031<class_4634> {

    /**
     * Per-thread cursors let worldgen threads run this feature at once without allocating
     * positions per cell.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$BELOW_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinBlockPileFeature(Codec<class_4634> baseBlockPileFeatureConfigCodec) {
        super(baseBlockPileFeatureConfigCodec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_4634> context) {
        class_2338 origin = context.method_33655();
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_4634 config = context.method_33656();

        int originY = origin.method_10264();
        // For example, with a minimum height of -64, any origin below y = -59 places nothing.
        if (originY < level.method_31607() + 5) {
            return false;
        }

        // method_43048(2) yields 0 or 1, so each radius is 2 or 3.
        int xRadius = 2 + random.method_43048(2);
        int zRadius = 2 + random.method_43048(2);
        int originX = origin.method_10263();
        int originZ = origin.method_10260();
        int minX = originX - xRadius;
        int maxX = originX + xRadius;
        int minZ = originZ - zRadius;
        int maxZ = originZ + zRadius;
        int maxY = originY + 1;
        class_2338.class_2339 pos = GA$POS.get();
        class_2338.class_2339 belowPos = GA$BELOW_POS.get();

        // The z, y, x nesting fixes the order in which random draws are used, so reordering the
        // loops changes the output for a given seed.
        for (int z = minZ; z <= maxZ; ++z) {
            int dz = originZ - z;
            int dzSquared = dz * dz;

            for (int y = originY; y <= maxY; ++y) {
                for (int x = minX; x <= maxX; ++x) {
                    int dx = originX - x;
                    float distanceSq = dx * dx + dzSquared;
                    // The bound is 10a - 6b with a and b in [0, 1), so it lies between -6 and 10.
                    // For dx = 2 and dz = 2 (8), the cell passes only when 10a - 6b is at least 8.
                    // A third float is drawn only when this test fails, so the number of draws per
                    // cell varies.
                    if (distanceSq <= random.method_43057() * 10.0F - random.method_43057() * 6.0F) {
                        this.ga$tryPlaceBlock(level, config, pos, belowPos, random, x, y, z);
                    } else if (random.method_43057() < 0.031F) {
                        this.ga$tryPlaceBlock(level, config, pos, belowPos, random, x, y, z);
                    }
                }
            }
        }

        return true;
    }

    @Unique
    private void ga$tryPlaceBlock(
            class_1936 level,
            class_4634 config,
            class_2338.class_2339 pos,
            class_2338.class_2339 belowPos,
            class_5819 random,
            int x,
            int y,
            int z
    ) {
        pos.method_10103(x, y, z);
        // The write check comes first, so the lookup below and the coin flip in ga$mayPlaceOn
        // happen only for writable air cells.
        if (GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)
                && level.method_22347(pos)
                && ga$mayPlaceOn(level, pos, belowPos, random)) {
            // The state comes from the config's provider, which receives the same random and
            // position.
            level.method_8652(pos, config.field_21229.method_23455(random, pos), 4);
        }
    }

    @Unique
    private static boolean ga$mayPlaceOn(
            class_1936 level,
            class_2338.class_2339 pos,
            class_2338.class_2339 belowPos,
            class_5819 random
    ) {
        // belowPos is reset from pos on every call, so earlier contents don't matter.
        belowPos.method_25505(pos, class_2350.field_11033);
        class_2680 belowState = level.method_8320(belowPos);
        // Above this one block type, the result is a coin flip instead of the support test.
        if (belowState.method_27852(class_2246.field_10194)) {
            return random.method_43056();
        }

        // Otherwise the block below must report its upward face as solid.
        return belowState.method_26206(level, belowPos, class_2350.field_11036);
    }

}
