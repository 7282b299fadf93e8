// Stand-in for Minecraft's BlockPileFeature (yarn BlockPileFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3805 extends class_3031<class_4634> {
    public class_3805(Codec<class_4634> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_4634> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
