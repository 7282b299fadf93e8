// Stand-in for Minecraft's PoolElementStructurePiece (yarn PoolStructurePiece): an element placed at a position and
// rotation. Its getters keep vanilla's names in plain words (the mod never names them).
package net.minecraft;

public class class_3790 {
    private final class_3784 element;
    private final class_2338 pos;
    private final class_2470 rotation;

    public class_3790(class_3784 element, class_2338 pos, class_2470 rotation) {
        this.element = element;
        this.pos = pos;
        this.rotation = rotation;
    }

    public class_3784 getPoolElement() { return this.element; }

    public class_2338 getPos() { return this.pos; }

    public class_2470 getRotation() { return this.rotation; }
}
