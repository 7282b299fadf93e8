// Stand-in for Minecraft's MultifaceGrowthFeature (yarn MultifaceGrowthFeature): Generator Accelerator overwrites its placement.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_5779 extends class_3031<class_5780> {
    public class_5779(Codec<class_5780> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_5780> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** generate at one position: Generator Accelerator overwrites it. */
    public static boolean method_33391(class_5281 world, class_2338 pos, class_2680 state, class_5780 config, class_5819 random, java.util.List<class_2350> directions) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
