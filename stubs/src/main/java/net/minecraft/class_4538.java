// Stand-in for Minecraft's LevelReader (yarn WorldView): only what Generator Accelerator uses.
package net.minecraft;

public interface class_4538 extends class_1922 {
    class_2791 method_8392(int chunkX, int chunkZ);

    default class_2791 method_22342(int chunkX, int chunkZ, class_2806 status) {
        return this.method_8392(chunkX, chunkZ);
    }

    default boolean method_22347(class_2338 pos) {
        return this.method_8320(pos).method_26215();
    }

    /** getTopY: one above the top block of the heightmap's type in the column. */
    default int method_8624(class_2902.class_2903 type, int x, int z) {
        return this.method_8392(x >> 4, z >> 4).method_12005(type, x & 15, z & 15) + 1;
    }

    default class_2791 method_22350(class_2338 pos) {
        return this.method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }
}
