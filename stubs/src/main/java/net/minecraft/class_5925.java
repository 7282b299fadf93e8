// Stand-in for Minecraft's HeightmapPlacement (yarn HeightmapPlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_5925 extends class_6797 {
    private final class_2902.class_2903 field_29266;

    public class_5925(class_2902.class_2903 heightmap) {
        this.field_29266 = heightmap;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int x = pos.method_10263();
        int z = pos.method_10260();
        int y = context.method_30460(this.field_29266, x, z);
        return y > context.method_33868() ? Stream.of(new class_2338(x, y, z)) : Stream.of();
    }
}
