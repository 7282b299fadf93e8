// Stand-in for Minecraft's CarvingMask (yarn CarvingMask): the carved cells of a chunk, by index x | z << 4 | y << 8.
package net.minecraft;

import java.util.BitSet;
import java.util.stream.Stream;

public class class_6643 {
    private final int field_35049;
    private final BitSet field_35050;

    public class_6643(int height, int bottomY) {
        this.field_35049 = bottomY;
        this.field_35050 = new BitSet(256 * height);
    }

    private int index(int x, int y, int z) {
        return x & 15 | (z & 15) << 4 | y - this.field_35049 << 8;
    }

    public void method_28535(int x, int y, int z) {
        this.field_35050.set(this.index(x, y, z));
    }

    public boolean method_28533(int x, int y, int z) {
        return this.field_35050.get(this.index(x, y, z));
    }

    /** streamBlocks: the carved positions in the chunk, by ascending index. */
    public Stream<class_2338> method_38866(class_1923 chunkPos) {
        return this.field_35050.stream().mapToObj(i -> new class_2338((chunkPos.field_9181 << 4) + (i & 15), (i >> 8) + this.field_35049, (chunkPos.field_9180 << 4) + (i >> 4 & 15)));
    }
}
