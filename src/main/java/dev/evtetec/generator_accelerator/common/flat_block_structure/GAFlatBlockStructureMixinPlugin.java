/*
 * Ties the flat block structure mixins to the enableFlatBlockStructurePatch config flag, which the
 * isConfigEnable override returns to the shared GAMixinPlugin base.
 */
package dev.evtetec.generator_accelerator.common.flat_block_structure;

import dev.evtetec.generator_accelerator.api.mixin.GAMixinPlugin;
import dev.evtetec.generator_accelerator.config.GAConfig;

public class GAFlatBlockStructureMixinPlugin extends GAMixinPlugin {

    @Override
    public boolean isConfigEnable(GAConfig config) {
        return config.enableFlatBlockStructurePatch;
    }
}
