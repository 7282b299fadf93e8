// Stand-in for Minecraft's RandomBooleanFeatureConfiguration (yarn RandomBooleanFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_3137 implements class_3037 {
    public final class_6880<class_6796> field_13740;
    public final class_6880<class_6796> field_13739;

    public class_3137(class_6880<class_6796> featureTrue, class_6880<class_6796> featureFalse) {
        this.field_13740 = featureTrue;
        this.field_13739 = featureFalse;
    }
}
