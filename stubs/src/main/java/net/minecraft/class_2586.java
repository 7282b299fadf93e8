// Stand-in for Minecraft's BlockEntity (yarn BlockEntity): only what Generator Accelerator uses.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return this.pos;
    }

    /** createNbtWithId: the block entity's data; a plain block entity here has only its position. */
    public class_2487 method_38243(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        nbt.method_10569("x", this.pos.method_10263());
        nbt.method_10569("y", this.pos.method_10264());
        nbt.method_10569("z", this.pos.method_10260());
        return nbt;
    }
}
