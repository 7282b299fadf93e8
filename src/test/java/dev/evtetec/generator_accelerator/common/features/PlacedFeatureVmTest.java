package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import dev.evtetec.generator_accelerator.common.features.pipeline.DecorationPipelineCompatibility;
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
            int draw = context.method_33654().method_43048(1000);
            class_2338 pos = context.method_33655();
            this.log.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + ":" + draw);
            context.method_33652().method_8652(pos, class_2246.field_10171.method_9564(), 3);
            return draw % 2 == 0;
        }
    }

    private static List<class_6797> modifiers() {
        return List.of(new class_6793(FeatureWorlds.uniform(3, 3)), new class_5450(), new class_5925(class_2902.class_2903.field_13197), new class_6799(2));
    }

    @Test
    void theVmPlacesWhatVanillasStreamChainPlacesWithTheSameDraws() {
        for (long seed = 0; seed < 8; seed++) {
            LoggingFeature vmFeature = new LoggingFeature();
            class_3233 vmRegion = FeatureWorlds.floorRegion();
            class_5820 vmRandom = new class_5820(seed);
            boolean vmResult = new class_6796(class_6880.method_40223(new class_2975<>(vmFeature, class_3111.field_13603)), modifiers())
                    .method_39648(FeatureWorlds.context(vmRegion), vmRandom, new class_2338(0, 0, 0));

            LoggingFeature vanillaFeature = new LoggingFeature();
            class_3233 vanillaRegion = FeatureWorlds.floorRegion();
            class_5444 context = FeatureWorlds.context(vanillaRegion);
            class_5820 vanillaRandom = new class_5820(seed);
            Stream<class_2338> positions = Stream.of(new class_2338(0, 0, 0));
            for (class_6797 modifier : modifiers()) {
                positions = positions.flatMap(p -> modifier.method_14452(context, vanillaRandom, p));
            }
            class_2975<class_3111, LoggingFeature> configured = new class_2975<>(vanillaFeature, class_3111.field_13603);
            boolean[] vanillaResult = {false};
            positions.forEach(p -> vanillaResult[0] |= configured.method_12862(vanillaRegion, FeatureWorlds.GENERATOR, vanillaRandom, p));

            assertEquals(vanillaFeature.log, vmFeature.log, "seed " + seed);
            assertEquals(vanillaResult[0], vmResult, "seed " + seed);
            assertEquals(vanillaRandom.method_43055(), vmRandom.method_43055(), "seed " + seed);
        }
    }

    @Test
    void onlyTreeFeaturesCountAsTreeLike() {
        assertTrue(DecorationPipelineCompatibility.isTreeLikeFeature(new class_6796(class_6880.method_40223(new class_2975<>(new class_2944(), new class_4643(List.of()))), List.of())));
        assertFalse(DecorationPipelineCompatibility.isTreeLikeFeature(new class_6796(class_6880.method_40223(new class_2975<>(new LoggingFeature(), class_3111.field_13603)), List.of())));
    }
}
