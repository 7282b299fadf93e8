// Stand-in for Minecraft's RandomSelectorFeature (yarn RandomFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3150 extends class_3031<class_3141> {
    public class_3150(Codec<class_3141> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3141> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
