// Stand-in for Minecraft's DiskFeature (yarn DiskFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_3011 extends class_3031<class_6577> {
    public class_3011(Codec<class_6577> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_6577> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** placeColumn: Generator Accelerator overwrites it. */
    protected boolean method_43160(class_6577 config, class_5281 world, class_5819 random, int topY, int bottomY, class_2338.class_2339 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
