// Stand-in for Minecraft's CountOnEveryLayerPlacement (yarn CountMultilayerPlacementModifier): only what is used.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_5452 extends class_6797 {
    private final class_6017 field_35717;

    public class_5452(class_6017 count) {
        this.field_35717 = count;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        List<class_2338> positions = new ArrayList<>();
        int layer = 0;
        boolean found;
        do {
            found = false;
            for (int i = 0; i < this.field_35717.method_35008(random); i++) {
                int x = random.method_43048(16) + pos.method_10263();
                int z = random.method_43048(16) + pos.method_10260();
                int y = findPos(context, x, context.method_30460(class_2902.class_2903.field_13197, x, z), z, layer);
                if (y != Integer.MAX_VALUE) {
                    positions.add(new class_2338(x, y, z));
                    found = true;
                }
            }
            layer++;
        } while (found);
        return positions.stream();
    }

    private static int findPos(class_5444 context, int x, int y, int z, int targetLayer) {
        class_2338.class_2339 mutable = new class_2338.class_2339().method_10103(x, y, z);
        int layer = 0;
        class_2680 state = context.method_30461(mutable);
        for (int j = y; j >= context.method_33868() + 1; j--) {
            mutable.method_33098(j - 1);
            class_2680 below = context.method_30461(mutable);
            if (!method_30472(below) && method_30472(state) && !below.method_27852(class_2246.field_9987)) {
                if (layer == targetLayer) {
                    return mutable.method_10264() + 1;
                }
                layer++;
            }
            state = below;
        }
        return Integer.MAX_VALUE;
    }

    /** blocksSpawn: air or water (no lava here). */
    private static boolean method_30472(class_2680 state) {
        // Vanilla also counts lava as empty. So where air lies over lava, this counts a layer on
        // top of the lava, while vanilla counts it on the solid block under the lava.
        return state.method_26215() || state.method_27852(class_2246.field_10382);
    }
}
