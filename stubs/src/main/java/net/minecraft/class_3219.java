// Stand-in for Minecraft's VinesFeature (yarn VinesFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3219 extends class_3031<class_3111> {
    public class_3219(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
