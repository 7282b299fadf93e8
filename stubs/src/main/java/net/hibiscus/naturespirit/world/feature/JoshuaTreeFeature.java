// Stand-in for Nature's Spirit's JoshuaTreeFeature: Generator Accelerator overwrites its placement (which throws here
// otherwise); Nature's Spirit's own placement is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.feature;

import static net.hibiscus.naturespirit.world.feature.AlluaudiaFeature.block;
import static net.hibiscus.naturespirit.world.feature.AlluaudiaFeature.isSurroundedByAir;
import static net.hibiscus.naturespirit.world.feature.AlluaudiaFeature.pipe;

import com.mojang.serialization.Codec;

import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public class JoshuaTreeFeature extends class_3031<class_3111> {
    public JoshuaTreeFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** A trunk with arms that each carry a smaller trunk, two layers deep, leaves at the ends. */
    public boolean original(class_5821<class_3111> context) {
        return generate(context.method_33652(), context.method_33655(), context.method_33654(), 0);
    }

    private static boolean generate(class_1936 world, class_2338 pos, class_5819 random, int layer) {
        class_2248 block = block("joshua_log");
        class_2680 vertical = pipe(block, class_2350.field_11036, class_2350.field_11033);
        class_2680 top = pipe(block, class_2350.field_11033);
        class_2680 leaves = block("joshua_leaves").method_9564().method_11657(class_2397.field_11199, 1);
        int height = random.method_39332(1, 3) + (layer == 0 ? 2 : 0);
        for (int j = 0; j < height; ++j) {
            if (!isSurroundedByAir(world, pos.method_10069(0, j + 1, 0), class_2350.field_11033)) {
                return false;
            }
            world.method_8652(pos.method_10069(0, j + 1, 0), j + 1 == height ? top : vertical, 2);
            world.method_8652(pos.method_10069(0, j, 0), vertical, 2);
            if (layer > 0) {
                world.method_8652(pos.method_10069(0, j - 1, 0), vertical, 2);
            }
        }
        if (layer < 2) {
            int branches = random.method_39332(3, 5) + (layer == 0 ? 1 : 0);
            for (int l = 0; l < branches; ++l) {
                class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
                int length = random.method_39332(1, 2);
                class_2338 branch = pos.method_10069(direction.method_10148() * length, Math.max(1, height - length), direction.method_10165() * length);
                if (!world.method_22347(branch) || !isSurroundedByAir(world, branch, direction.method_10153())) {
                    continue;
                }
                class_2680 arm = pipe(block, direction, direction.method_10153());
                world.method_8652(branch, arm, 2);
                for (int p = length; p > 0; --p) {
                    world.method_8652(branch.method_10069(-direction.method_10148() * p, 0, -direction.method_10165() * p), arm, 2);
                }
                generate(world, branch.method_10069(0, 1, 0), random, layer + 1);
                for (int k = 1; k <= 2; ++k) {
                    if (world.method_22347(branch.method_10069(0, k, 0))) {
                        class_2338 stem = branch.method_10069(0, k - 1, 0);
                        world.method_8652(stem.method_10069(0, 1, 0), leaves, 2);
                        world.method_8652(stem, k == 1 ? top : vertical, 2);
                        class_2350 leafDirection = class_2350.class_2353.field_11062.method_10183(random);
                        if (random.method_43057() < 0.65F && world.method_22347(stem.method_10069(direction.method_10148(), 0, direction.method_10165()))) {
                            world.method_8652(stem.method_10069(leafDirection.method_10148(), 0, leafDirection.method_10165()), leaves, 2);
                        }
                        break;
                    }
                }
            }
            return true;
        }
        world.method_8652(pos.method_10069(0, height, 0), leaves, 2);
        world.method_8652(pos.method_10069(0, height - 1, 0), top, 2);
        class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
        class_2338 side = pos.method_10069(direction.method_10148(), height - 1, direction.method_10165());
        if (world.method_22347(side)) {
            world.method_8652(side, leaves, 2);
            world.method_8652(pos.method_10069(0, height - 1, 0), pipe(block, class_2350.field_11033, direction), 2);
        }
        return true;
    }
}
