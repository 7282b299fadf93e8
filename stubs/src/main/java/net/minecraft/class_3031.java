// Stand-in for Minecraft's Feature (yarn Feature): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Optional;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC extends class_3037> {
    protected class_3031(Codec<FC> codec) {
    }

    /** generate: places the feature; whether anything was placed. */
    public abstract boolean method_13151(class_5821<FC> context);

    /** markBlocksAboveForPostProcessing: the two blocks above, up to the first air. */
    protected void method_37256(class_5281 world, class_2338 pos) {
        class_2338.class_2339 above = new class_2338.class_2339().method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260());
        for (int i = 0; i < 2; i++) {
            above.method_33098(above.method_10264() + 1);
            if (world.method_8320(above).method_26215()) {
                return;
            }
            world.method_22350(above).method_12039(above);
        }
    }

    /** isSoil: a block of the dirt tag. */
    public static boolean method_27368(class_3746 world, class_2338 pos) {
        return world.method_16358(pos, state -> state.method_26164(class_3481.field_29822));
    }

    /** generateIfValid */
    public boolean method_13152(FC config, class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return world.method_37368(pos) && this.method_13151(new class_5821<>(Optional.empty(), world, generator, random, pos, config));
    }
}
