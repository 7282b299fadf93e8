// Stand-in for Minecraft's SeagrassFeature (yarn SeagrassFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3168 extends class_3031<class_3133> {
    public class_3168(Codec<class_3133> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3133> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
