// Stand-in for Minecraft's Feature (yarn Feature): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Optional;

public abstract class class_3031<FC extends class_3037> {
    /** generate: places the feature; whether anything was placed. */
    public abstract boolean method_13151(class_5821<FC> context);

    /** generateIfValid */
    public boolean method_13152(FC config, class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return world.method_37368(pos) && this.method_13151(new class_5821<>(Optional.empty(), world, generator, random, pos, config));
    }
}
