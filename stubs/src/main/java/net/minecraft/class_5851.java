// Stand-in for Minecraft's CarvingMaskPlacement (yarn CarvingMaskPlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_5851 extends class_6797 {
    private final class_2893.class_2894 field_28935;

    public class_5851(class_2893.class_2894 step) {
        this.field_28935 = step;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        class_1923 chunkPos = new class_1923(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return context.method_30459(chunkPos, this.field_28935).method_38866(chunkPos);
    }
}
