// Stand-in for Minecraft's LevelChunk (yarn WorldChunk): a chunk in the world; only what Generator Accelerator uses.
package net.minecraft;

public class class_2818 extends class_2791 {
    public class_2818(class_5539 world, class_1923 pos) {
        super(pos, null, world, null, 0L, null, null);
    }
}
