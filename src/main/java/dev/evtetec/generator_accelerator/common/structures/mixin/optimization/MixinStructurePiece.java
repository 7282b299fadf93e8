/*
 * Replaces method_14917 of class_3443. When the level is a class_3233, the new version writes the
 * state straight into the chunk section and then performs the follow-up chunk updates itself;
 * other levels write through method_8652. Both paths map the local coordinates through
 * method_14928, method_14924 and method_14941. They then return early if the position is outside
 * boundingBox or method_33780 rejects it. Next they apply field_15310 and field_15313 to the
 * state. The direct path also reports every write to GAWorkspaceWriteBridge.mirrorCurrent.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.optimization;

import dev.evtetec.generator_accelerator.common.worldgen.workspace.GAWorkspaceWriteBridge;

import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2808;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3610;
import net.minecraft.class_4538;
import net.minecraft.class_5281;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3443.class)
public abstract class MixinStructurePiece {

    /**
     * One mutable position per thread, reused so that no position is allocated per block. Each
     * call overwrites it before use.
     */
    @Unique
    private static final ThreadLocal<class_2338.class_2339> bts$posBuffer = ThreadLocal.withInitial(class_2338.class_2339::new);

    @Shadow
    private class_2415 field_15310;
    @Shadow
    private class_2470 field_15313;

    @Shadow protected abstract boolean method_33780(class_4538 levelReader, int x, int y, int z, class_3341 boundingBox);
    @Shadow protected abstract int method_14924(int y);
    @Shadow protected abstract int method_14941(int x, int z);
    @Shadow protected abstract int method_14928(int x, int z);
    @Shadow @Final private static Set<class_2248> field_15311;

    /**
     * @reason Optimized blockstate setting
     */
    @Overwrite
    public void method_14917(class_5281 worldGenLevel, class_2680 in_blockState, int x, int y, int z, class_3341 boundingBox) {
        final class_2338.class_2339 worldBlockPos = bts$posBuffer.get();

        worldBlockPos.method_10103(this.method_14928(x, z), this.method_14924(y), this.method_14941(x, z));

        // Checked before any state transform, so rejected positions cost only the coordinate
        // mapping.
        if (!boundingBox.method_14662(worldBlockPos) || !this.method_33780(worldGenLevel, x, y, z, boundingBox)) return;

        class_2680 blockState = in_blockState;
        // Each transform is skipped when its field equals field_11302 or field_11467 respectively,
        // and in_blockState is then used as passed.
        if (this.field_15310 != class_2415.field_11302) blockState = blockState.method_26185(this.field_15310);
        if (this.field_15313 != class_2470.field_11467) blockState = blockState.method_26186(this.field_15313);

        // Only class_3233 levels take the direct section path; every other level falls through to
        // method_8652 with flag 2.
        if (worldGenLevel instanceof class_3233) {
            class_2791 chunk = worldGenLevel.method_8392(
                    worldBlockPos.method_10263() >> 4,
                    worldBlockPos.method_10260() >> 4
            );

            int sectionIndex = chunk.method_31602(worldBlockPos.method_10264());
            // A section index outside the chunk's section array returns without writing, so parts
            // of a piece beyond that range are dropped.
            if (sectionIndex < 0 || sectionIndex >= chunk.method_12006().length) return;

            final class_2826 section = chunk.method_38259(sectionIndex);
            // & 15 gives the position inside the section and also works for negatives: x -1
            // becomes 15 and x 17 becomes 1.
            final int lx = worldBlockPos.method_10263() & 15;
            final int ly = worldBlockPos.method_10264() & 15;
            final int lz = worldBlockPos.method_10260() & 15;

            // method_16675 returns the state it replaced. That old state drives the block entity
            // removal and the method_12597 updates below.
            class_2680 oldState = section.method_16675(lx, ly, lz, blockState);
            worldGenLevel.method_8410().method_19282(worldBlockPos, oldState, blockState);

            // Called after the section write, so the bridge sees the final state. It runs for
            // every written block, whether or not the state changed.
            GAWorkspaceWriteBridge.mirrorCurrent(chunk, worldBlockPos, blockState);

            if (blockState.method_31709()) {
                // If the chunk's method_12164 equals field_12807, a block entity is created now
                // through class_2343.method_10123 and added, or the position is cleared if that
                // returns null. Otherwise a tag with x, y, z and id DUMMY is stored through
                // method_12042. The cast requires method_26204 to implement class_2343 whenever
                // method_31709 is true.
                if (chunk.method_12009().method_12164() == class_2808.field_12807) {
                    class_2586 blockEntity = ((class_2343)blockState.method_26204()).method_10123(worldBlockPos, blockState);
                    if (blockEntity != null) {
                        chunk.method_12007(blockEntity);
                    } else {
                        chunk.method_12041(worldBlockPos);
                    }
                } else {
                    class_2487 compoundTag = new class_2487();
                    compoundTag.method_10569("x", worldBlockPos.method_10263());
                    compoundTag.method_10569("y", worldBlockPos.method_10264());
                    compoundTag.method_10569("z", worldBlockPos.method_10260());
                    compoundTag.method_10582("id", "DUMMY");
                    chunk.method_12042(compoundTag);
                }
            } else if (oldState != null && oldState.method_31709()) {
                chunk.method_12041(worldBlockPos);
            }

            // Compared by reference; if the write returned the very same object, no method_12597
            // update is made for any of the method_12160 types.
            if (oldState != blockState) {
                for (class_2902.class_2903 type : chunk.method_12009().method_12160()) {
                    chunk.method_12032(type).method_12597(lx, worldBlockPos.method_10264(), lz, blockState);
                }
            }

            // The two checks are independent, so a state that passes both calls method_12039 twice
            // at the same position.
            if (blockState.method_26232(worldGenLevel, worldBlockPos)) {
                chunk.method_12039(worldBlockPos);
            }

            if (field_15311.contains(blockState.method_26204())) {
                chunk.method_12039(worldBlockPos);
            }

            // A non-empty fluid of the new state is passed to method_39281 with 0 as the last
            // argument.
            class_3610 fluidState = blockState.method_26227();
            if (!fluidState.method_15769()) {
                worldGenLevel.method_39281(worldBlockPos.method_10062(), fluidState.method_15772(), 0);
            }
        } else {
            // On this path the level performs the write, and the fluid is read back from the level
            // afterwards rather than taken from blockState.
            worldGenLevel.method_8652(worldBlockPos.method_10062(), blockState, 2);

            class_3610 fluidState = worldGenLevel.method_8316(worldBlockPos);
            if (!fluidState.method_15769()) {
                worldGenLevel.method_39281(worldBlockPos.method_10062(), fluidState.method_15772(), 0);
            }
            if (field_15311.contains(blockState.method_26204())) {
                worldGenLevel.method_22350(worldBlockPos).method_12039(worldBlockPos);
            }
        }
    }
}
