// Stand-in for Minecraft's RandomBooleanSelectorFeature (yarn RandomBooleanFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3135 extends class_3031<class_3137> {
    public class_3135(Codec<class_3137> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3137> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
