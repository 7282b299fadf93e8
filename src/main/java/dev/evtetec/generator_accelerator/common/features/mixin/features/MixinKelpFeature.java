/*
 * Replaces the kelp feature. It takes the column height from a heightmap and requires a
 * field_10382 block there. It then stacks plant states upward for up to maxHeight steps and caps
 * the column with one of four head states. A cell fails when it or the cell above is not
 * field_10382, or when the plant cannot survive there. A failure at step 0 shifts up one cell and
 * retries. A later failure tries to turn the cell below into a head and stops. The result is true
 * only if a head was placed.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import com.mojang.serialization.Codec;

import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2393;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3081;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_3081.class, priority = 999)
public abstract class MixinKelpFeature extends class_3031<class_3111> {

    /**
     * Built once at class load and shared, since block states are reused rather than created per
     * placement.
     */
    @Unique
    private static final class_2680 GA$KELP_PLANT = class_2246.field_10463.method_9564();

    /**
     * Four head states differing only in class_2393.field_22509, set to 20 through 23. They are
     * indexed by method_43048(4), which yields 0 to 3.
     */
    @Unique
    private static final class_2680[] GA$KELP_HEADS = new class_2680[]{
            class_2246.field_9993
                    .method_9564()
                    .method_11657(class_2393.field_22509, 20),
            class_2246.field_9993
                    .method_9564()
                    .method_11657(class_2393.field_22509, 21),
            class_2246.field_9993
                    .method_9564()
                    .method_11657(class_2393.field_22509, 22),
            class_2246.field_9993
                    .method_9564()
                    .method_11657(class_2393.field_22509, 23)
    };

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$ABOVE_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    @Unique
    private static final ThreadLocal<class_2338.class_2339> GA$BELOW_POS =
            ThreadLocal.withInitial(class_2338.class_2339::new);

    private MixinKelpFeature(Codec<class_3111> kelpFeatureConfigCodec) {
        super(kelpFeatureConfigCodec);
    }

    @Override
    @Overwrite
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        class_5819 random = context.method_33654();

        int x = origin.method_10263();
        int z = origin.method_10260();
        int y = level.method_8624(class_2902.class_2903.field_13200, x, z);

        class_2338.class_2339 pos = GA$POS.get();
        pos.method_10103(x, y, z);
        if (!level.method_8320(pos).method_27852(class_2246.field_10382)) {
            return false;
        }

        class_2338.class_2339 abovePos = GA$ABOVE_POS.get();
        class_2338.class_2339 belowPos = GA$BELOW_POS.get();
        // maxHeight is 1 to 10, and steps run 0 through maxHeight. For example, with 3, plants go
        // at steps 0 to 2 and a head at step 3 when nothing fails.
        int maxHeight = 1 + random.method_43048(10);
        int placedHeads = 0;
        for (int step = 0; step <= maxHeight; ++step) {
            // Recomputed each step because pos moves up.
            abovePos.method_25505(pos, class_2350.field_11036);
            if (!level.method_8320(pos).method_27852(class_2246.field_10382)
                    || !level.method_8320(abovePos).method_27852(class_2246.field_10382)
                    || !GA$KELP_PLANT.method_26184(level, pos)) {
                if (step > 0) {
                    belowPos.method_25505(pos, class_2350.field_11033);
                    // Survival is tested for the head state at belowPos, not for the plant.
                    if (GA$KELP_HEADS[0].method_26184(level, belowPos)) {
                        // abovePos is reused here as the cell two below pos.
                        abovePos.method_25505(belowPos, class_2350.field_11033);
                        if (GAWorldGenRegionAccess.canWriteWithoutLogging(level, belowPos)
                                && !level.method_8320(abovePos).method_27852(class_2246.field_9993)) {
                            level.method_8652(belowPos, GA$KELP_HEADS[random.method_43048(4)], 2);
                            ++placedHeads;
                        }
                    }
                    break;
                }
                // At step 0 the column moves up one cell, and that attempt still uses up a step.
                pos.method_10098(class_2350.field_11036);
                continue;
            }

            // The final step places a head instead of a plant, then stops.
            if (step == maxHeight) {
                if (GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)) {
                    level.method_8652(pos, GA$KELP_HEADS[random.method_43048(4)], 2);
                    ++placedHeads;
                }
                break;
            }

            // A refused write leaves the cell unchanged, but pos still advances, so the column
            // keeps growing above it.
            if (GAWorldGenRegionAccess.canWriteWithoutLogging(level, pos)) {
                level.method_8652(pos, GA$KELP_PLANT, 2);
            }
            pos.method_10098(class_2350.field_11036);
        }

        // Plants placed without any head still make this return false.
        return placedHeads > 0;
    }

}
