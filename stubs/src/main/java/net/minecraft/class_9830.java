// Stand-in for Minecraft's FixedPlacement (yarn FixedPlacementModifier): only what is used.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

/**
 * Streams only the listed positions that lie in the origin's chunk.
 */
public class class_9830 extends class_6797 {
    private final List<class_2338> field_52291;

    public class_9830(List<class_2338> positions) {
        this.field_52291 = positions;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int chunkX = class_4076.method_18675(pos.method_10263());
        int chunkZ = class_4076.method_18675(pos.method_10260());
        return this.field_52291.stream().filter(p -> class_4076.method_18675(p.method_10263()) == chunkX && class_4076.method_18675(p.method_10260()) == chunkZ);
    }
}
