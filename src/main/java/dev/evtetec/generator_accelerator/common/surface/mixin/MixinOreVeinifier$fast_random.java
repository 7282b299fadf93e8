/*
 * Replaces the result of class_6955.method_40548 with a rule that picks among the ore, raw-ore and
 * filler block constants below, or null. The rule first gates on height and on the veininess
 * noise, then branches on the random factory's type. Xoroshiro and legacy factories have their
 * generators inlined as local arithmetic seeded from the position; any other factory falls back to
 * the class_5819 that method_38418 returns. Each path makes up to three random draws in the same
 * order and samples veinA and veinB only after the earlier checks pass.
 */
package dev.evtetec.generator_accelerator.common.surface.mixin;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6677;
import net.minecraft.class_6910;
import net.minecraft.class_6955;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_6955.class)
public abstract class MixinOreVeinifier$fast_random {
    /**
     * Equals 2^-24, so scaling a 24-bit integer by it gives a float in [0, 1).
     */
    @Unique
    private static final float GA$FLOAT_UNIT = 1.0F / (1 << 24);

    /**
     * The legacy path is a 48-bit linear congruential generator using the multiplier and increment
     * of java.util.Random.
     */
    @Unique
    private static final long GA$LEGACY_MASK = (1L << 48) - 1L;
    @Unique
    private static final long GA$LEGACY_MULTIPLIER = 0x5deece66dL;
    @Unique
    private static final long GA$LEGACY_INCREMENT = 0xbL;

    @Unique
    private static final long GA$XOROSHIRO_GOLDEN_RATIO_64 = 0x9E3779B97F4A7C15L;
    @Unique
    private static final long GA$XOROSHIRO_SILVER_RATIO_64 = 0x6A09E667F3BCC909L;

    /**
     * Block states are resolved once at class initialization and shared by every call.
     */
    @Unique
    private static final class_2680 GA$COPPER_ORE = class_2246.field_27120.method_9564();
    @Unique
    private static final class_2680 GA$RAW_COPPER_BLOCK = class_2246.field_33509.method_9564();
    @Unique
    private static final class_2680 GA$GRANITE = class_2246.field_10474.method_9564();
    @Unique
    private static final class_2680 GA$DEEPSLATE_IRON_ORE = class_2246.field_29027.method_9564();
    @Unique
    private static final class_2680 GA$RAW_IRON_BLOCK = class_2246.field_33508.method_9564();
    @Unique
    private static final class_2680 GA$TUFF = class_2246.field_27165.method_9564();

    @Inject(
            method = "method_40548(Lnet/minecraft/class_6910;Lnet/minecraft/class_6910;Lnet/minecraft/class_6910;Lnet/minecraft/class_6574;)Lnet/minecraft/class_6568$class_6569;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void ga$createFastOreVeinifier(
            class_6910 veininess,
            class_6910 veinA,
            class_6910 veinB,
            class_6574 randomFactory,
            CallbackInfoReturnable<class_6568.class_6569> cir
    ) {
        // Setting a return value at HEAD cancels the original body, so callers receive this
        // lambda, which captures the four arguments.
        cir.setReturnValue(context -> ga$calculate(
                veininess,
                veinA,
                veinB,
                randomFactory,
                context
        ));
    }

    @Unique
    private static class_2680 ga$calculate(
            class_6910 veininess,
            class_6910 veinA,
            class_6910 veinB,
            class_6574 randomFactory,
            class_6910.class_6912 context
    ) {
        int y = context.comp_372();
        // Only y from -60 to 50 can yield a block, and y from -7 to -1 never does.
        if (y >= -60 && y <= 50) {
            if (y > -8 && y < 0) {
                return null;
            } else {
                double vein = veininess.method_40464(context);
                boolean copper = vein > 0.0D;
                double absoluteVein = Math.abs(vein);

                // Example: vein 0.5 at y 10 is copper, 40 from the top and 10 from the bottom.
                // Vein 0.5 at y -20 is also copper, but distanceToBottom is -20, so it returns
                // null. Each metal stays in its own band, and vein exactly 0 counts as iron.
                int maxY = copper ? 50 : -8;
                int minY = copper ? 0 : -60;
                int distanceToTop = maxY - y;
                int distanceToBottom = y - minY;
                if (distanceToBottom < 0 || distanceToTop < 0) {
                    return null;
                }

                double edgeRoundoff = class_3532.method_32854(
                        Math.min(distanceToTop, distanceToBottom),
                        0.0D,
                        20.0D,
                        -0.2D,
                        0.0D
                );
                // This test comes before any random draw or any veinA or veinB sample, so a
                // rejected position costs only the veininess lookup.
                if (absoluteVein + edgeRoundoff < 0.4F) {
                    return null;
                }

                int x = context.comp_371();
                int z = context.comp_373();

                if (randomFactory instanceof class_6677.class_6678 xoroshiro) {
                    return ga$calculateXoroshiro(copper, absoluteVein, veinA, veinB, xoroshiro, context, x, y, z);
                }

                if (randomFactory instanceof class_5820.class_6671 legacy) {
                    return ga$calculateLegacy(copper, absoluteVein, veinA, veinB, legacy, context, x, y, z);
                }

                return ga$calculateFallback(copper, absoluteVein, veinA, veinB, randomFactory.method_38418(x, y, z), context);
            }
        } else {
            return null;
        }
    }

    @Unique
    private static class_2680 ga$calculateXoroshiro(
            boolean copper,
            double absoluteVein,
            class_6910 veinA,
            class_6910 veinB,
            class_6677.class_6678 randomFactory,
            class_6910.class_6912 context,
            int x,
            int y,
            int z
    ) {
        // Seeds the low half from what class_3532.method_15371 gives for (x, y, z), XORed with
        // field_35153; field_35154 is the high half as is.
        long seedLo = class_3532.method_15371(x, y, z) ^ randomFactory.field_35153;
        long seedHi = randomFactory.field_35154;

        // With both halves zero, every later step would output zero and leave the state zero, so
        // the state is replaced with the two fixed constants.
        if ((seedLo | seedHi) == 0L) {
            seedLo = GA$XOROSHIRO_GOLDEN_RATIO_64;
            seedHi = GA$XOROSHIRO_SILVER_RATIO_64;
        }

        long lo = seedLo;
        long hi = seedHi;

        // One xoroshiro128++ step: the output is rotl(lo + hi, 17) + lo, and then the state
        // advances. next >>> 40 keeps the top 24 bits for the float.
        long next = Long.rotateLeft(lo + hi, 17) + lo;
        hi ^= lo;
        lo = Long.rotateLeft(lo, 49) ^ hi ^ (hi << 21);
        hi = Long.rotateLeft(hi, 28);
        if ((next >>> 40) * GA$FLOAT_UNIT > 0.7F) {
            return null;
        }

        // veinA is sampled only once the first draw passes, which skips that noise lookup whenever
        // the draw rejects.
        if (veinA.method_40464(context) >= 0.0D) {
            return null;
        }

        double richnessThreshold = class_3532.method_32854(
                absoluteVein,
                0.4F,
                0.6F,
                0.1F,
                0.3F
        );

        next = Long.rotateLeft(lo + hi, 17) + lo;
        hi ^= lo;
        lo = Long.rotateLeft(lo, 49) ^ hi ^ (hi << 21);
        hi = Long.rotateLeft(hi, 28);
        // The && short-circuits, so veinB is sampled only when the second draw is under the
        // richness threshold; otherwise the filler is returned.
        if ((next >>> 40) * GA$FLOAT_UNIT < richnessThreshold && veinB.method_40464(context) > -0.3F) {
            // The third draw needs no state update afterwards, since nothing reads the generator
            // again.
            next = Long.rotateLeft(lo + hi, 17) + lo;
            float rawRoll = (next >>> 40) * GA$FLOAT_UNIT;
            return rawRoll < 0.02F
                    ? ga$rawOre(copper)
                    : ga$ore(copper);
        }

        return ga$filler(copper);
    }

    @Unique
    private static class_2680 ga$calculateLegacy(
            boolean copper,
            double absoluteVein,
            class_6910 veinA,
            class_6910 veinB,
            class_5820.class_6671 randomFactory,
            class_6910.class_6912 context,
            int x,
            int y,
            int z
    ) {
        // Seeds the generator from the positional value XORed with field_35125.
        long state = ga$legacyInitialState(class_3532.method_15371(x, y, z) ^ randomFactory.field_35125);

        // The state advances before each read, and state >>> 24 takes the top 24 of its 48 bits,
        // matching java.util.Random.nextFloat.
        state = ga$legacyNextState(state);
        if ((state >>> 24) * GA$FLOAT_UNIT > 0.7F) {
            return null;
        }

        if (veinA.method_40464(context) >= 0.0D) {
            return null;
        }

        double richnessThreshold = class_3532.method_32854(
                absoluteVein,
                0.4F,
                0.6F,
                0.1F,
                0.3F
        );

        // The second and third draws come in the same order and under the same conditions as in
        // the xoroshiro path.
        state = ga$legacyNextState(state);
        if ((state >>> 24) * GA$FLOAT_UNIT < richnessThreshold && veinB.method_40464(context) > -0.3F) {
            state = ga$legacyNextState(state);
            float rawRoll = (state >>> 24) * GA$FLOAT_UNIT;
            return rawRoll < 0.02F
                    ? ga$rawOre(copper)
                    : ga$ore(copper);
        }

        return ga$filler(copper);
    }

    @Unique
    private static class_2680 ga$calculateFallback(
            boolean copper,
            double absoluteVein,
            class_6910 veinA,
            class_6910 veinB,
            class_5819 random,
            class_6910.class_6912 context
    ) {
        // Each method_43057 call on the per-position random is one draw, taken in the same order
        // as in the inlined paths.
        if (random.method_43057() > 0.7F) {
            return null;
        }

        if (veinA.method_40464(context) >= 0.0D) {
            return null;
        }

        double richnessThreshold = class_3532.method_32854(
                absoluteVein,
                0.4F,
                0.6F,
                0.1F,
                0.3F
        );

        if (random.method_43057() < richnessThreshold && veinB.method_40464(context) > -0.3F) {
            return random.method_43057() < 0.02F
                    ? ga$rawOre(copper)
                    : ga$ore(copper);
        }

        return ga$filler(copper);
    }

    @Unique
    private static long ga$legacyInitialState(long seed) {
        // Uses the same scramble as java.util.Random.setSeed: XOR with the multiplier, then keep
        // the low 48 bits.
        return (seed ^ GA$LEGACY_MULTIPLIER) & GA$LEGACY_MASK;
    }

    @Unique
    private static long ga$legacyNextState(long state) {
        // Overflow of the 64-bit product does not change its low 48 bits, which are the only bits
        // the mask keeps.
        return (state * GA$LEGACY_MULTIPLIER + GA$LEGACY_INCREMENT) & GA$LEGACY_MASK;
    }

    @Unique
    private static class_2680 ga$ore(boolean copper) {
        // Copper selects GA$COPPER_ORE and otherwise GA$DEEPSLATE_IRON_ORE; the raw-ore and filler
        // helpers below split the same way.
        return copper ? GA$COPPER_ORE : GA$DEEPSLATE_IRON_ORE;
    }

    @Unique
    private static class_2680 ga$rawOre(boolean copper) {
        return copper ? GA$RAW_COPPER_BLOCK : GA$RAW_IRON_BLOCK;
    }

    @Unique
    private static class_2680 ga$filler(boolean copper) {
        return copper ? GA$GRANITE : GA$TUFF;
    }
}
