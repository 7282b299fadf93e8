/*
 * Overwrites the feature's method_13151 with a recursive builder for a branching trunk topped with
 * leaves. ga$generate stacks a trunk. On layers 0 and 1 it pushes out arms, and each arm tip
 * starts a child trunk one layer deeper and then gets a leaf cap from ga$placeLeafCap. Layer 2
 * trunks end instead in a leaf block with an optional side leaf. One mutable cursor, current, is
 * shared by a call and the ga$placeLeafCap calls it makes, so each use sets its coordinates first.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritBlocks;
import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritFeatureUtil;

import net.hibiscus.naturespirit.blocks.BranchingTrunkBlock;
import net.hibiscus.naturespirit.world.feature.JoshuaTreeFeature;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = JoshuaTreeFeature.class, remap = false)
public abstract class NaturesSpirit$JoshuaTreeFeatureMixin extends class_3031<class_3111> {

    protected NaturesSpirit$JoshuaTreeFeatureMixin(final Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    @Overwrite(remap = false)
    public boolean method_13151(final class_5821<class_3111> context) {
        final class_5281 level = context.method_33652();
        // Reports false only when the layer-0 trunk fails a check. Results from child trunks are
        // ignored.
        return ga$generate(level, context.method_33655(), context.method_33654(), 0);
    }

    @Unique
    private static boolean ga$generate(final class_1936 world, final class_2338 pos, final class_5819 random, final int layer) {
        final BranchingTrunkBlock block = NaturesSpiritBlocks.joshuaLog();
        final class_2680 vertical = NaturesSpiritFeatureUtil.verticalState(block);
        final class_2680 top = NaturesSpiritFeatureUtil.capState(block);
        final class_2680 leaves = NaturesSpiritBlocks.joshuaLeaves()
                .method_9564()
                .method_11657(class_2397.field_11199, 1);
        final class_2338.class_2339 current = new class_2338.class_2339();
        final class_2338.class_2339 check = new class_2338.class_2339();
        final int baseX = pos.method_10263();
        final int baseY = pos.method_10264();
        final int baseZ = pos.method_10260();
        // Layer 0 adds 2 to a draw between 1 and 3, so root trunks are taller than branch trunks.
        final int height = random.method_39332(1, 3) + (layer == 0 ? 2 : 0);

        for (int j = 0; j < height; ++j) {
            current.method_10103(baseX, baseY + j + 1, baseZ);
            // A failure ends this call with false and keeps the cells already written. In a child
            // call, the parent goes on with its next arm.
            if (!NaturesSpiritFeatureUtil.isSurroundedByAir(world, current, class_2350.field_11033, check)) {
                return false;
            }
            world.method_8652(current, j + 1 == height ? top : vertical, 2);
            current.method_10103(baseX, baseY + j, baseZ);
            world.method_8652(current, vertical, 2);
            // A child trunk starts one above its arm tip, so at j 0 this write lands on the tip
            // cell itself and joins the trunk to the arm.
            if (layer > 0) {
                current.method_10103(baseX, baseY + j - 1, baseZ);
                world.method_8652(current, vertical, 2);
            }
        }

        if (layer < 2) {
            final int branchAttempts = random.method_39332(3, 5) + (layer == 0 ? 1 : 0);
            for (int l = 0; l < branchAttempts; ++l) {
                final class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
                final int length = random.method_39332(1, 2);
                // The result is floored at 1: height 4 with length 2 gives 2, and height 1 with
                // length 2 gives 1.
                final int branchHeight = Math.max(1, height - length);
                final int branchX = baseX + direction.method_10148() * length;
                final int branchY = baseY + branchHeight;
                final int branchZ = baseZ + direction.method_10165() * length;

                current.method_10103(branchX, branchY, branchZ);
                // The tip must be free and pass the surrounded check with the reversed direction.
                // Otherwise this attempt is skipped without writing anything.
                if (!world.method_22347(current) || !NaturesSpiritFeatureUtil.isSurroundedByAir(world, current, direction.method_10153(), check)) {
                    continue;
                }

                final class_2680 arm = NaturesSpiritFeatureUtil.horizontalState(block, direction);
                world.method_8652(current, arm, 2);
                // For length 2 this writes the arm state in the trunk column (p 2) and one step
                // out (p 1), so the arm replaces the trunk cell at branchY.
                for (int p = length; p > 0; --p) {
                    current.method_10103(branchX - direction.method_10148() * p, branchY, branchZ - direction.method_10165() * p);
                    world.method_8652(current, arm, 2);
                }

                // The child trunk is built before the leaf cap, so ga$placeLeafCap sees the cells
                // the child already filled.
                ga$generate(world, new class_2338(branchX, branchY + 1, branchZ), random, layer + 1);
                ga$placeLeafCap(world, random, block, leaves, branchX, branchY, branchZ, direction, current);
            }
            return true;
        }

        // Layer 2 puts leaves where the loop's last step wrote the top state, at baseY + height,
        // and moves the top state one cell down.
        current.method_10103(baseX, baseY + height, baseZ);
        world.method_8652(current, leaves, 2);
        current.method_10103(baseX, baseY + height - 1, baseZ);
        world.method_8652(current, top, 2);

        final class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
        current.method_10103(baseX + direction.method_10148(), baseY + height - 1, baseZ + direction.method_10165());
        // If the chosen neighbour is free, it gets leaves, and the trunk cell gets a connected
        // state built from class_2350.field_11033 and that direction. Otherwise the top state
        // stays.
        if (world.method_22347(current)) {
            world.method_8652(current, leaves, 2);
            current.method_10103(baseX, baseY + height - 1, baseZ);
            world.method_8652(current, NaturesSpiritFeatureUtil.connectedState(block, class_2350.field_11033, direction), 2);
        }
        return true;
    }

    /**
     * Tries leaves one above the arm tip with the cap state beneath. Failing that, it tries leaves
     * two above with a vertical piece between. If neither cell is free, nothing is written. When
     * leaves go in, a fresh direction is drawn; then, with probability 0.65 and a free
     * clearanceDirection neighbour at the piece's level, one more leaf goes beside it along the
     * drawn direction. current is left moved.
     */
    @Unique
    private static void ga$placeLeafCap(final class_1936 world, final class_5819 random, final BranchingTrunkBlock block,
                                        final class_2680 leaves, final int x, final int y, final int z,
                                        final class_2350 clearanceDirection, final class_2338.class_2339 current) {
        current.method_10103(x, y + 1, z);
        if (world.method_22347(current)) {
            world.method_8652(current, leaves, 2);
            current.method_10103(x, y, z);
            world.method_8652(current, NaturesSpiritFeatureUtil.capState(block), 2);
            final class_2350 leafDirection = class_2350.class_2353.field_11062.method_10183(random);
            current.method_10103(x + clearanceDirection.method_10148(), y, z + clearanceDirection.method_10165());
            if (random.method_43057() < 0.65F && world.method_22347(current)) {
                current.method_10103(x + leafDirection.method_10148(), y, z + leafDirection.method_10165());
                world.method_8652(current, leaves, 2);
            }
            return;
        }

        current.method_10103(x, y + 2, z);
        if (world.method_22347(current)) {
            world.method_8652(current, leaves, 2);
            current.method_10103(x, y + 1, z);
            world.method_8652(current, NaturesSpiritFeatureUtil.verticalState(block), 2);
            final class_2350 leafDirection = class_2350.class_2353.field_11062.method_10183(random);
            current.method_10103(x + clearanceDirection.method_10148(), y + 1, z + clearanceDirection.method_10165());
            if (random.method_43057() < 0.65F && world.method_22347(current)) {
                current.method_10103(x + leafDirection.method_10148(), y + 1, z + leafDirection.method_10165());
                world.method_8652(current, leaves, 2);
            }
        }
    }
}
