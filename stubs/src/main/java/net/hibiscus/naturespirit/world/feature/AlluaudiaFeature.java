// Stand-in for Nature's Spirit's AlluaudiaFeature: Generator Accelerator overwrites its placement (which throws here
// otherwise); Nature's Spirit's own placement is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.feature;

import com.mojang.serialization.Codec;

import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2429;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_7923;

public class AlluaudiaFeature extends class_3031<class_3111> {
    public AlluaudiaFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** A stem, then branches that each carry a smaller alluaudia, two layers deep, within 6 blocks of the root. */
    public boolean original(class_5821<class_3111> context) {
        generate(context.method_33652(), context.method_33655(), context.method_33654(), context.method_33655(), 6, 0);
        return true;
    }

    private static void generate(class_1936 world, class_2338 pos, class_5819 random, class_2338 rootPos, int size, int layer) {
        class_2248 block = block("alluaudia");
        class_2680 vertical = pipe(block, class_2350.field_11036, class_2350.field_11033);
        class_2680 top = pipe(block, class_2350.field_11033);
        int stemHeight = random.method_43048(1) + 2 + (layer == 0 ? 1 : 0);
        for (int j = 0; j < stemHeight; ++j) {
            class_2338 stem = pos.method_10069(0, layer > 0 ? (j == 0 ? 1 : (int) (j / 0.93)) : j + 1, 0);
            if (!isSurroundedByAir(world, stem, class_2350.method_10162(random))) {
                return;
            }
            world.method_8652(stem, j + 1 == stemHeight ? top : vertical, 2);
            world.method_8652(stem.method_10069(0, -1, 0), vertical, 2);
        }
        if (layer >= 2) {
            return;
        }
        int branches = random.method_43048(2) + 4 + (layer == 0 ? 1 : 0);
        for (int l = 0; l < branches; ++l) {
            class_2350 direction = class_2350.class_2353.field_11062.method_10183(random);
            class_2350 side = direction.method_10170();
            int heightDrop = random.method_43048(2);
            int branchHeight = stemHeight - heightDrop == 0 ? 1 : stemHeight - heightDrop;
            class_2338 branch = pos.method_10069(direction.method_10148(), branchHeight, direction.method_10165());
            if (Math.abs(branch.method_10263() - rootPos.method_10263()) < size && Math.abs(branch.method_10260() - rootPos.method_10260()) < size
                    && world.method_22347(branch) && world.method_22347(branch.method_10069(0, -1, 0))) {
                class_2680 elbow = pipe(block, direction.method_10153(), side);
                world.method_8652(branch, elbow, 2);
                world.method_8652(pos.method_10069(0, branchHeight, 0), pipe(block, direction, direction.method_10153()), 2);
                class_2338 sidePos = branch.method_10069(side.method_10148(), 0, side.method_10165());
                for (int dy = 0; dy <= 2; ++dy) {
                    world.method_8652(sidePos.method_10069(0, dy, 0), vertical, 2);
                }
                generate(world, pos.method_10069(0, branchHeight + 1, 0), random, rootPos, size, layer + 1);
                if (random.method_43056()) {
                    world.method_8652(sidePos.method_10069(direction.method_10148(), 1, direction.method_10165()), elbow, 2);
                } else {
                    world.method_8652(sidePos.method_10069(side.method_10148(), 1, side.method_10165()), pipe(block, side, side.method_10153()), 2);
                }
                world.method_8652(sidePos.method_10069(0, 1, 0), vertical, 2);
            }
        }
    }

    static class_2248 block(String path) {
        return class_7923.field_41175.method_10223(class_2960.method_60655("natures_spirit", path));
    }

    /** The block's state connected to the given sides. */
    static class_2680 pipe(class_2248 block, class_2350... connected) {
        class_2680 state = block.method_9564();
        for (class_2350 direction : connected) {
            state = state.method_11657(class_2429.field_11329.get(direction), true);
        }
        return state;
    }

    /** Air on every horizontal side but the one excepted. */
    static boolean isSurroundedByAir(class_1936 world, class_2338 pos, class_2350 except) {
        return class_2350.class_2353.field_11062.method_29716()
                .allMatch(direction -> direction == except || world.method_22347(pos.method_10069(direction.method_10148(), 0, direction.method_10165())));
    }
}
