// Stand-in for Minecraft's JigsawBlock (yarn JigsawBlock): only what Generator Accelerator uses.
package net.minecraft;

public class class_3748 extends class_2248 {
    public static final class_2754<class_5000> field_23262 = new class_2754<>("orientation", class_5000.class);

    public class_3748() {
        super(false, true, 0, field_23262);
    }
}
