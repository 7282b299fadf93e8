/*
 * Grows a branching trunk by overwriting the feature's method_13151 with a recursive builder.
 * method_13151 starts ga$generate at the origin with layer 0 and a horizontal limit of 6.
 * ga$generate stacks a stem and then tries several side branches, and each branch recurses one
 * layer deeper until layer 2, which builds only a stem. Each call allocates its own two mutable
 * positions, so a recursive call cannot move the caller's cursor. rootPos and size pass down
 * unchanged, so the horizontal bound stays measured from the first origin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritBlocks;
import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritFeatureUtil;

import net.hibiscus.naturespirit.blocks.GrowingBranchingTrunkBlock;
import net.hibiscus.naturespirit.world.feature.AlluaudiaFeature;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = AlluaudiaFeature.class, remap = false)
public abstract class NaturesSpirit$AlluaudiaFeatureMixin extends class_3031<class_3111> {

    protected NaturesSpirit$AlluaudiaFeatureMixin(final Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    @Overwrite(remap = false)
    public boolean method_13151(class_5821<class_3111> context) {
        final class_5281 level = context.method_33652();
        final class_2338 origin = context.method_33655();
        // Returns true whatever ga$generate placed, because ga$generate returns nothing, even when
        // the stem stops at its first check.
        ga$generate(level, origin, context.method_33654(), origin, 6, 0);
        return true;
    }

    @Unique
    private static void ga$generate(final class_1936 world, final class_2338 pos, final class_5819 random, final class_2338 rootPos,
                                    final int size, final int layer) {
        final GrowingBranchingTrunkBlock block = NaturesSpiritBlocks.alluaudia();
        final class_2680 vertical = NaturesSpiritFeatureUtil.verticalState(block);
        final class_2680 top = NaturesSpiritFeatureUtil.capState(block);
        final class_2338.class_2339 current = new class_2338.class_2339();
        final class_2338.class_2339 check = new class_2338.class_2339();
        final int stemHeight = random.method_43048(1) + (layer == 0 ? 3 : 2);
        final int baseX = pos.method_10263();
        final int baseY = pos.method_10264();
        final int baseZ = pos.method_10260();

        for (int j = 0; j < stemHeight; ++j) {
            // On layer 0 each step rises by one from yOffset 1. On later layers j 0 gives 1, and
            // j/0.93 is truncated: j 1 gives 1 (1.07) and j 2 gives 2 (2.15), so the first two
            // steps write the same cells.
            final int yOffset = layer > 0 ? (j == 0 ? 1 : (int) (j / 0.93)) : j + 1;
            current.method_10103(baseX, baseY + yOffset, baseZ);
            // A failed check ends the whole call. Stem cells already written stay, and every
            // branch of this layer is skipped.
            if (!NaturesSpiritFeatureUtil.isSurroundedByAir(world, current, class_2350.method_10162(random), check)) {
                return;
            }
            // Writes the cap state on the last step and the vertical state otherwise, then the
            // vertical state one cell lower, which fills the cell under yOffset 1.
            world.method_8652(current, j + 1 == stemHeight ? top : vertical, 2);
            current.method_10103(baseX, baseY + yOffset - 1, baseZ);
            world.method_8652(current, vertical, 2);
        }

        if (layer >= 2) {
            return;
        }

        final int branchAttempts = random.method_43048(2) + 4 + (layer == 0 ? 1 : 0);
        for (int l = 0; l < branchAttempts; ++l) {
            final class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
            final class_2350 side = direction.method_10170();
            final int heightDrop = random.method_43048(2);
            // Falls back to 1 whenever stemHeight minus the drop is 0. With stem 3 and drop 1, the
            // branch sits 2 above the base.
            final int branchHeight = stemHeight - heightDrop == 0 ? 1 : stemHeight - heightDrop;
            final int branchX = baseX + direction.method_10148();
            final int branchY = baseY + branchHeight;
            final int branchZ = baseZ + direction.method_10165();

            // The strict comparison keeps each branch cell fewer than size blocks from rootPos on
            // both x and z, so with size 6 the offset is at most 5.
            if (Math.abs(branchX - rootPos.method_10263()) < size && Math.abs(branchZ - rootPos.method_10260()) < size) {
                current.method_10103(branchX, branchY, branchZ);
                check.method_10103(branchX, branchY - 1, branchZ);
                if (world.method_22347(current) && world.method_22347(check)) {
                    final class_2680 branch = NaturesSpiritFeatureUtil.connectedState(block, direction.method_10153(), side);
                    world.method_8652(current, branch, 2);
                    // branchX minus the direction offset is baseX, so this horizontal piece goes
                    // into the stem column at branchY, over whatever the stem loop wrote there.
                    current.method_10103(branchX - direction.method_10148(), branchY, branchZ - direction.method_10165());
                    world.method_8652(current, NaturesSpiritFeatureUtil.horizontalState(block, direction), 2);

                    final int sideX = branchX + side.method_10148();
                    final int sideZ = branchZ + side.method_10165();
                    for (int dy = 0; dy <= 2; ++dy) {
                        current.method_10103(sideX, branchY + dy, sideZ);
                        world.method_8652(current, vertical, 2);
                    }

                    // The child starts in the stem column one above the branch height, not at the
                    // branch tip. It shares random, so its draws shift every later draw in this
                    // loop.
                    ga$generate(world, new class_2338(baseX, baseY + branchHeight + 1, baseZ), random, rootPos, size, layer + 1);

                    if (random.method_43056()) {
                        current.method_10103(branchX + side.method_10148() + direction.method_10148(), branchY + 1, branchZ + side.method_10165() + direction.method_10165());
                        world.method_8652(current, branch, 2);
                    } else {
                        current.method_10103(branchX + side.method_10148() * 2, branchY + 1, branchZ + side.method_10165() * 2);
                        world.method_8652(current, NaturesSpiritFeatureUtil.horizontalState(block, side), 2);
                    }

                    // Writes the side column's middle cell again, after the child call and the
                    // random extra piece have run.
                    current.method_10103(sideX, branchY + 1, sideZ);
                    world.method_8652(current, vertical, 2);
                }
            }
        }
    }
}
