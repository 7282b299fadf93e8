// Stand-in for Minecraft's RandomPatchFeature (yarn RandomPatchFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_4628 extends class_3031<class_4638> {
    public class_4628(Codec<class_4638> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_4638> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
