// Stand-in for Minecraft's BlockPileConfiguration (yarn BlockPileFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_4634 implements class_3037 {
    public final class_4651 field_21229;

    public class_4634(class_4651 stateProvider) {
        this.field_21229 = stateProvider;
    }
}
