// Stand-in for Minecraft's SimpleRandomFeatureConfiguration (yarn SimpleRandomFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_3179 implements class_3037 {
    public final class_6885<class_6796> field_13827;

    public class_3179(class_6885<class_6796> features) {
        this.field_13827 = features;
    }
}
