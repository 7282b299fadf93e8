/*
 * Overwrites the maple ground decorator's method_23469 to lay ground cover around the base of a
 * tree. Each log at the same y as the first listed log gets a patch of 21 columns: a 5 by 5 square
 * without its corners. Its inner 3 by 3 uses provider and its outer ring of 12 uses provider2.
 * Each column is scanned downward for the first cell that passes class_3031.method_27368, and that
 * cell is replaced. In outer columns, a shiitake mushroom may go on top.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.natures_spirit;

import dev.evtetec.generator_accelerator.common.features.compat.natures_spirit.NaturesSpiritBlocks;

import java.util.List;

import net.hibiscus.naturespirit.world.tree_decorator.MapleGroundTreeDecorator;
import net.minecraft.class_2338;
import net.minecraft.class_3031;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = MapleGroundTreeDecorator.class, remap = false)
public abstract class NaturesSpirit$MapleGroundTreeDecoratorMixin {

    @Shadow
    @Final
    private class_4651 provider;

    @Shadow
    @Final
    private class_4651 provider2;

    @Overwrite(remap = false)
    public void method_23469(final class_4662.class_7402 context) {
        final List<class_2338> logs = context.method_43321();
        // Must run first, because the next step reads element 0.
        if (logs.isEmpty()) {
            return;
        }

        final int baseY = logs.get(0).method_10264();
        final class_2338.class_2339 origin = new class_2338.class_2339();
        final class_2338.class_2339 scan = new class_2338.class_2339();
        for (int index = 0; index < logs.size(); ++index) {
            final class_2338 log = logs.get(index);
            // Logs at any other height get no patch.
            if (log.method_10264() != baseY) {
                continue;
            }
            ga$setArea(context, log.method_10263(), log.method_10264(), log.method_10260(), origin, scan);
        }
    }

    @Unique
    private void ga$setArea(final class_4662.class_7402 context, final int baseX, final int baseY, final int baseZ,
                            final class_2338.class_2339 origin, final class_2338.class_2339 scan) {
        for (int dx = -2; dx <= 2; ++dx) {
            for (int dz = -2; dz <= 2; ++dz) {
                // Skipping the four corners leaves 21 of the 25 offsets: 9 with both offsets under
                // 2 and 12 on the ring.
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                    continue;
                }
                origin.method_10103(baseX + dx, baseY, baseZ + dz);
                if (Math.abs(dx) != 2 && Math.abs(dz) != 2) {
                    ga$setColumn(context, origin, scan, provider, false);
                } else {
                    ga$setColumn(context, origin, scan, provider2, true);
                }
            }
        }
    }

    @Unique
    private void ga$setColumn(final class_4662.class_7402 context, final class_2338 origin, final class_2338.class_2339 scan,
                              final class_4651 stateProvider, final boolean outer) {
        final class_5819 random = context.method_43320();
        final int x = origin.method_10263();
        final int y = origin.method_10264();
        final int z = origin.method_10260();

        // Covers six cells, from two above the log level down to three below it.
        for (int dy = 2; dy >= -3; --dy) {
            scan.method_10103(x, y + dy, z);
            if (class_3031.method_27368(context.method_43316(), scan)) {
                // The state is drawn for origin, the column's log-level cell, not for the cell
                // being replaced.
                context.method_43318(scan, stateProvider.method_23455(random, origin));
                if (outer) {
                    scan.method_10103(x, y + dy + 1, z);
                    // The method_43048(50) draw happens only when the cell above passes
                    // method_43317, since && short-circuits, so the random sequence depends on
                    // that check.
                    if (context.method_43317(scan) && random.method_43048(50) == 0) {
                        context.method_43318(scan, NaturesSpiritBlocks.shiitakeMushroom().method_9564());
                    }
                }
                // Only the first matching cell in each column is replaced.
                return;
            }

            // Cells that fail method_43317 end the scan only below the log level. At dy 2, 1 and 0
            // the scan continues past them.
            if (!context.method_43317(scan) && dy < 0) {
                return;
            }
        }
    }
}
