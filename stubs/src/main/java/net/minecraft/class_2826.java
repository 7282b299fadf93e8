// Stand-in for Minecraft's LevelChunkSection (yarn ChunkSection): 16x16x16 block states, counting non-air blocks.
package net.minecraft;

public class class_2826 {
    private short field_12877;
    private final class_2680[] states = new class_2680[4096];

    public class_2826(class_2378<class_1959> biomeRegistry) {
        java.util.Arrays.fill(this.states, class_2246.field_10124.method_9564());
    }

    public class_2680 method_12254(int x, int y, int z) {
        return this.states[y << 8 | z << 4 | x];
    }

    public class_2680 method_16675(int x, int y, int z, class_2680 state) {
        return this.method_12256(x, y, z, state, true);
    }

    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        int index = y << 8 | z << 4 | x;
        class_2680 old = this.states[index];
        this.states[index] = state;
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
}
