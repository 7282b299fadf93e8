// Stand-in for Minecraft's LevelChunkSection (yarn ChunkSection): 16x16x16 block states in a palette container,
// counting non-air blocks.
package net.minecraft;

import java.util.function.Predicate;

/**
 * Block section whose setter keeps a count of non-air states, so a count of zero reads as empty.
 */
public class class_2826 {
    private short field_12877;
    public final class_2841<class_2680> field_12878;

    /**
     * The biome registry is ignored; Minecraft's section also holds a biome container.
     */
    public class_2826(class_2378<class_1959> biomeRegistry) {
        this.field_12878 = new class_2841<>(class_2248.field_10651, class_2246.field_10124.method_9564(), class_2841.class_6563.field_34569);
    }

    public class_2680 method_12254(int x, int y, int z) {
        return this.field_12878.method_12321(x, y, z);
    }

    public class_2680 method_16675(int x, int y, int z, class_2680 state) {
        return this.method_12256(x, y, z, state, true);
    }

    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        class_2680 old = this.field_12878.method_12336(x, y, z, state);
        if (!old.method_26215()) {
            --this.field_12877;
        }
        if (!state.method_26215()) {
            ++this.field_12877;
        }
        return old;
    }

    public boolean method_38292() {
        return this.field_12877 == 0;
    }

    public boolean method_19523(Predicate<class_2680> predicate) {
        return this.field_12878.method_19526(predicate);
    }
}
