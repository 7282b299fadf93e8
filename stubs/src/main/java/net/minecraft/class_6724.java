// Stand-in for Minecraft's SurfaceSystem (yarn SurfaceBuilder): its random deriver and surface noises (given, not
// built from a noise config); buildSurface and topMaterial are the mod's. Badlands pillars and icebergs are not
// rebuilt here.
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

/**
 * In vanilla the pillar and iceberg methods build in eroded badlands and frozen oceans; here their
 * empty bodies place nothing.
 */
public class class_6724 {
    public final class_6574 field_35292;
    private final class_5216 field_35293;
    private final class_5216 field_35680;
    private final class_2680 field_35285;

    public class_6724(class_2680 defaultState, class_6574 randomDeriver, class_5216 surfaceNoise, class_5216 surfaceSecondaryNoise) {
        this.field_35285 = defaultState;
        this.field_35292 = randomDeriver;
        this.field_35293 = surfaceNoise;
        this.field_35680 = surfaceSecondaryNoise;
    }

    /** buildSurface: Generator Accelerator replaces it. */
    public void method_39106(class_7138 noiseConfig, class_4543 biomeAccess, class_2378<class_1959> biomes, boolean useLegacyRandom,
                             class_5868 heightContext, class_2791 chunk, class_6568 noiseSampler, class_6686.class_6708 rule) {
        throw new UnsupportedOperationException("replaced by Generator Accelerator");
    }

    /** applyMaterialRule (the carvers' top material): Generator Accelerator overwrites it. */
    public Optional<class_2680> method_39110(class_6686.class_6708 rule, class_5873 context, Function<class_2338, class_6880<class_1959>> biomeGetter,
                                             class_2791 chunk, class_6568 noiseSampler, class_2338 pos, boolean includeAbove) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** sampleRunDepth: Generator Accelerator overwrites it. */
    public int method_39552(int x, int z) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** placeBadlandsPillar: not rebuilt here. */
    protected void method_39102(class_6557 column, int x, int z, int surfaceY, class_5539 world) {
    }

    /** placeIceberg: not rebuilt here. */
    private void method_39104(int minY, class_1959 biome, class_6557 column, class_2338.class_2339 pos, int x, int z, int surfaceY) {
    }
}
