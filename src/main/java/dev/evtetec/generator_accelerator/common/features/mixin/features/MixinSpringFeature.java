/*
 * Checks whether a spring block may be placed at the context's origin by reading the blocks above,
 * below and at the origin and the four horizontal neighbours, then writes the configured state
 * there if the checks pass. All reads share one bulk section access and one per-thread mutable
 * position through bts$getBlockState. The access is closed before anything is written. The write
 * also needs GAWorldGenRegionAccess to allow it for the origin.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_3031;
import net.minecraft.class_3185;
import net.minecraft.class_4642;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_5867;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(
        value = class_3185.class,
        priority = 999
)
public abstract class MixinSpringFeature extends class_3031<class_4642> {

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$MUTABLE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinSpringFeature(Codec<class_4642> pCodec) {
        super(pCodec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_4642> placeContext) {
        class_4642 springConfiguration = placeContext.method_33656();
        class_5281 level = placeContext.method_33652();
        class_2338 blockpos = placeContext.method_33655();
        int x = blockpos.method_10263();
        int y = blockpos.method_10264();
        int z = blockpos.method_10260();
        class_2338.class_2339 mutablePos = GA$MUTABLE_POS.get();
        // Try-with-resources closes the bulk access when the checks end, either by an early return
        // or by falling through to the write.
        try (class_5867 bulkSectionAccess = new class_5867(level)) {
            class_2680 aboveState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x, y + 1, z);
            // The block above must always match field_21287; the later reads are skipped when it
            // doesn't.
            if (!aboveState.method_40143(springConfiguration.field_21287)) {
                return false;
            }
            class_2680 belowState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x, y - 1, z);
            // The block below only has to match when field_21284 is set, but belowState is still
            // counted toward validCount and holeCount either way.
            if (springConfiguration.field_21284 && !belowState.method_40143(springConfiguration.field_21287)) {
                return false;
            }
            class_2680 centerState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x, y, z);
            // The origin itself must either pass method_26215 or match field_21287; any other
            // block rejects the spot.
            if (!centerState.method_26215() && !centerState.method_40143(springConfiguration.field_21287)) {
                return false;
            }
            class_2680 westState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x - 1, y, z);
            class_2680 eastState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x + 1, y, z);
            class_2680 northState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x, y, z - 1);
            class_2680 southState = bts$getBlockState(level, bulkSectionAccess, mutablePos, x, y, z + 1);
            // Five positions are counted: west, east, north, south and below. Above and the origin
            // are not counted.
            int validCount = 0;
            if (westState.method_40143(springConfiguration.field_21287)) {
                validCount++;
            }
            if (eastState.method_40143(springConfiguration.field_21287)) {
                validCount++;
            }
            if (northState.method_40143(springConfiguration.field_21287)) {
                validCount++;
            }
            if (southState.method_40143(springConfiguration.field_21287)) {
                validCount++;
            }
            if (belowState.method_40143(springConfiguration.field_21287)) {
                validCount++;
            }
            int holeCount = 0;
            if (westState.method_26215()) {
                holeCount++;
            }
            if (eastState.method_26215()) {
                holeCount++;
            }
            if (northState.method_26215()) {
                holeCount++;
            }
            if (southState.method_26215()) {
                holeCount++;
            }
            if (belowState.method_26215()) {
                holeCount++;
            }
            // Both counts must equal the configuration exactly, not just reach it: with
            // field_21285 = 4 and field_21286 = 1, four matching sides plus a hole below passes,
            // while five matching positions fails.
            if (validCount != springConfiguration.field_21285 || holeCount != springConfiguration.field_21286) {
                return false;
            }
        }
        // This gate runs after the access is closed, so a rejection here still leaves the reads
        // done and no block written.
        if (!GAWorldGenRegionAccess.canWriteWithoutLogging(level, blockpos)) {
            return false;
        }
        level.method_8652(blockpos, springConfiguration.field_21283.method_15759(), 2);
        level.method_39281(blockpos, springConfiguration.field_21283.method_15772(), 0);
        return true;
    }

    @Unique
    private static class_2680 bts$getBlockState(class_5281 level, class_5867 bulkAccess, class_2338.class_2339 mutablePos, int x, int y, int z) {
        // The position is set first because both the section lookup and the level fallback read
        // through it.
        mutablePos.method_10103(x, y, z);
        // Heights outside [method_31607, method_31600) have no section to look up, so they are
        // read through the level.
        if (y < level.method_31607() || y >= level.method_31600()) {
            return level.method_8320(mutablePos);
        }

        class_2826 section = bulkAccess.method_33944(mutablePos);
        if (section != null) {
            // The masks give section-local coordinates 0..15 for negative coordinates too: x = -17
            // gives -17 & 15 = 15.
            return section.method_12254(x & 15, y & 15, z & 15);
        }
        // When the bulk access yields no section, the read goes through the level instead.
        return level.method_8320(mutablePos);
    }
}
