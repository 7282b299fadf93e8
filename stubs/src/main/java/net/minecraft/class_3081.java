// Stand-in for Minecraft's KelpFeature (yarn KelpFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3081 extends class_3031<class_3111> {
    public class_3081(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
