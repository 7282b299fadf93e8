/*
 * Checks that the accelerated placement path, called the VM in the test names, matches vanilla's
 * chain of stream modifiers. It must produce the same positions, the same feature draws and the
 * same combined result, and it must use up the same number of random values. LoggingFeature
 * records each position together with the draw it took, so comparing two logs checks order,
 * coordinates and draws at once. Comparing the next long of each random afterwards checks the
 * total number of draws. The file also checks which features count as tree-like, and checks YUNG's
 * RNG initializer on its own and through the VM.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.yungnickyoung.minecraft.yungsextras.world.placement.RngInitializerPlacement;
import dev.evtetec.generator_accelerator.api.patches.GA$PlacementModifierExtension;
import dev.evtetec.generator_accelerator.common.features.pipeline.DecorationPipelineCompatibility;
import dev.evtetec.generator_accelerator.common.features.vm.LongScratchBuffer;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2944;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3233;
import net.minecraft.class_4643;
import net.minecraft.class_5444;
import net.minecraft.class_5450;
import net.minecraft.class_5820;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_5925;
import net.minecraft.class_6793;
import net.minecraft.class_6796;
import net.minecraft.class_6797;
import net.minecraft.class_6799;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;

class PlacedFeatureVmTest {

    /** Logs each position with a draw, writes glowstone there, and counts an even draw as placed. */
    private static final class LoggingFeature extends class_3031<class_3111> {
        final List<String> log = new ArrayList<>();

        LoggingFeature() {
            super(null);
        }

        @Override
        public boolean method_13151(class_5821<class_3111> context) {
            // This draw comes from the shared random, so one extra or missing draw anywhere in
            // placement shifts every later log entry.
            int draw = context.method_33654().method_43048(1000);
            class_2338 pos = context.method_33655();
            this.log.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + ":" + draw);
            context.method_33652().method_8652(pos, class_2246.field_10171.method_9564(), 3);
            // Using parity gives a true result on some positions and false on others, so the
            // combined result differs from seed to seed.
            return draw % 2 == 0;
        }
    }

    private static List<class_6797> modifiers() {
        // The same four modifiers, in the same order, feed both the VM path and the hand-built
        // vanilla chain.
        return List.of(new class_6793(FeatureWorlds.uniform(3, 3)), new class_5450(), new class_5925(class_2902.class_2903.field_13197), new class_6799(2));
    }

    /** Another mod's modifier: two positions through flatMap, each offset by its own draw. */
    private static List<class_6797> moddedModifiers() {
        // This anonymous modifier draws from the random inside a stream map. The offset draws
        // therefore happen only as positions are pulled, interleaved with the feature's own draws,
        // and the VM has to keep that interleaving.
        class_6797 spread = new class_6797() {
            @Override
            public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
                // Each incoming position becomes two: the first keeps its z and the second gets z
                // + 1, and each moves x by its own draw from 0 to 7.
                return Stream.of(pos).flatMap(p -> Stream.of(0, 1).map(i -> p.method_10069(random.method_43048(8), 0, i)));
            }
        };
        return List.of(new class_6793(FeatureWorlds.uniform(3, 3)), new class_5450(), spread);
    }

    @Test
    void theVmPlacesWhatVanillasStreamChainPlacesWithTheSameDraws() {
        for (List<class_6797> modifiers : List.of(modifiers(), moddedModifiers())) {
            for (long seed = 0; seed < 8; seed++) {
                LoggingFeature vmFeature = new LoggingFeature();
                class_3233 vmRegion = FeatureWorlds.floorRegion();
                class_5820 vmRandom = new class_5820(seed);
                // The VM path: the placed feature runs the whole modifier list and the feature
                // from the origin.
                boolean vmResult = new class_6796(class_6880.method_40223(new class_2975<>(vmFeature, class_3111.field_13603)), modifiers)
                        .method_39648(FeatureWorlds.context(vmRegion), vmRandom, new class_2338(0, 0, 0));

                LoggingFeature vanillaFeature = new LoggingFeature();
                class_3233 vanillaRegion = FeatureWorlds.floorRegion();
                class_5444 context = FeatureWorlds.context(vanillaRegion);
                class_5820 vanillaRandom = new class_5820(seed);
                // Vanilla's chain is rebuilt by hand. Each modifier flatMaps the stream using one
                // shared context and random, so no draw happens until forEach pulls positions.
                Stream<class_2338> positions = Stream.of(new class_2338(0, 0, 0));
                for (class_6797 modifier : modifiers) {
                    positions = positions.flatMap(p -> modifier.method_14452(context, vanillaRandom, p));
                }
                class_2975<class_3111, LoggingFeature> configured = new class_2975<>(vanillaFeature, class_3111.field_13603);
                // The result is held in a one-element array because the lambda cannot assign to a
                // local variable.
                boolean[] vanillaResult = {false};
                // The operator |= does not short-circuit, so the feature still runs at every
                // position after a true result, just as the VM must.
                positions.forEach(p -> vanillaResult[0] |= configured.method_12862(vanillaRegion, FeatureWorlds.GENERATOR, vanillaRandom, p));

                assertEquals(vanillaFeature.log, vmFeature.log, "seed " + seed);
                assertEquals(vanillaResult[0], vmResult, "seed " + seed);
                // Equal next longs show that both randoms consumed exactly the same number of
                // draws.
                assertEquals(vanillaRandom.method_43055(), vmRandom.method_43055(), "seed " + seed);
            }
        }
    }

    @Test
    void onlyTreeFeaturesCountAsTreeLike() {
        // A tree feature with an empty decorator list counts as tree-like; the logging feature
        // does not.
        assertTrue(DecorationPipelineCompatibility.isTreeLikeFeature(new class_6796(class_6880.method_40223(new class_2975<>(new class_2944(), new class_4643(List.of()))), List.of())));
        assertFalse(DecorationPipelineCompatibility.isTreeLikeFeature(new class_6796(class_6880.method_40223(new class_2975<>(new LoggingFeature(), class_3111.field_13603)), List.of())));
    }

    /** YUNG's reseed by hand: two odd longs, then the seed from x and z mixed with them. */
    private static long yungsSeed(long start, int x, int z) {
        class_5820 random = new class_5820(start);
        long a = random.method_43055() | 1L;
        long b = random.method_43055() | 1L;
        return (x * a * 341873128712L + 12412146L) * (z * b * 132897987541L + 5813717L) ^ 423487234L;
    }

    @Test
    void yungsRngInitializerReseedsTheRandomAndPassesThePositionOnAlsoThroughTheVm() {
        RngInitializerPlacement placement = new RngInitializerPlacement();
        // This cast only succeeds if the modifier class carries the extension interface.
        GA$PlacementModifierExtension fast = (GA$PlacementModifierExtension) placement;
        assertTrue(fast.ga$hasFastPositions());
        class_5820 random = new class_5820(5L);
        LongScratchBuffer out = new LongScratchBuffer();
        // Positions travel as packed longs. The modifier must emit exactly its input position and
        // reseed the random in place.
        fast.generatePositionsRaw(FeatureWorlds.context(FeatureWorlds.floorRegion()), random, class_2338.method_10064(5, 70, -3), out);
        assertEquals(1, out.size());
        assertEquals(class_2338.method_10064(5, 70, -3), out.getLong(0));
        // After reseeding, the random's next long must match that of a fresh random seeded with
        // yungsSeed(5, 5, -3).
        assertEquals(new class_5820(yungsSeed(5L, 5, -3)).method_43055(), random.method_43055());

        LoggingFeature feature = new LoggingFeature();
        class_5820 vmRandom = new class_5820(8L);
        new class_6796(class_6880.method_40223(new class_2975<>(feature, class_3111.field_13603)), List.of(placement))
                .method_39648(FeatureWorlds.context(FeatureWorlds.floorRegion()), vmRandom, new class_2338(-6, 64, 11));
        class_5820 expected = new class_5820(yungsSeed(8L, -6, 11));
        // The feature's draw equals the first int of the reseeded random, and the position arrives
        // unchanged. This shows the VM passed the reseeded random on to the feature.
        assertEquals(List.of("-6,64,11:" + expected.method_43048(1000)), feature.log);
        // The feature took one draw, so the next long from both randoms must still line up.
        assertEquals(expected.method_43055(), vmRandom.method_43055());
    }
}
