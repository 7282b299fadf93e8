// Stand-in for Minecraft's SpringFeature (yarn SpringFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3185 extends class_3031<class_4642> {
    public class_3185(Codec<class_4642> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_4642> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
