// Stand-in for Minecraft's TreeConfiguration (yarn TreeFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_4643 implements class_3037 {
    public final List<class_4662> field_21290;

    public class_4643(List<class_4662> decorators) {
        this.field_21290 = decorators;
    }
}
