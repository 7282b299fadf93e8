// Stand-in for Minecraft's BlockEntity (yarn BlockEntity): only what Generator Accelerator uses.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }
}
