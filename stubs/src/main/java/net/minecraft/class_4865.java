// Stand-in for Minecraft's GrowingPlantHeadBlock (yarn AbstractPlantStemBlock): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_4865 extends class_2248 {
    public static final class_2758 field_22509 = new class_2758("age", 0, 25);

    protected class_4865(class_2769<?>... properties) {
        super(false, false, 0, properties);
    }
}
