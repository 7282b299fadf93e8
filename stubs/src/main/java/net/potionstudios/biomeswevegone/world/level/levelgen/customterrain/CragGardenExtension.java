// Stand-in for Biomes We've Gone's CragGardenExtension: BWG's terrain shaping for crag gardens is BWG's own and is
// not rebuilt; the runner's call lands here and is kept.
package net.potionstudios.biomeswevegone.world.level.levelgen.customterrain;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_5216;
import net.minecraft.class_6880;

public final class CragGardenExtension {
    /** The arguments of the last call. */
    public static volatile List<Object> lastCall;

    private CragGardenExtension() {
    }

    public static void runCragGardenExtension(Function<class_2338, class_6880<class_1959>> biomeGetter, class_2791 chunk, long seed,
                                              class_5216.class_5487 erosion, class_5216.class_5487 jagged) {
        lastCall = Arrays.asList(biomeGetter, chunk, seed, erosion, jagged);
    }
}
