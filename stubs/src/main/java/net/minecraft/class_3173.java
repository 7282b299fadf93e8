// Stand-in for Minecraft's SimpleBlockFeature (yarn SimpleBlockFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3173 extends class_3031<class_3175> {
    public class_3173(Codec<class_3175> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3175> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
