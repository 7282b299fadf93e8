// Stand-in for Biomes We've Gone's BasaltBarreraExtension: BWG's terrain shaping for basalt barreras is BWG's own and
// is not rebuilt; the runner's call lands here and is kept.
package net.potionstudios.biomeswevegone.world.level.levelgen.customterrain;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_3233;
import net.minecraft.class_6880;

public final class BasaltBarreraExtension {
    /** The arguments of the last call. */
    public static volatile List<Object> lastCall;

    private BasaltBarreraExtension() {
    }

    public static void runBasaltBarreraExtension(Function<class_2338, class_6880<class_1959>> biomeGetter, class_2791 chunk, class_3233 region,
                                                 class_2794 generator) {
        lastCall = Arrays.asList(biomeGetter, chunk, region, generator);
    }
}
