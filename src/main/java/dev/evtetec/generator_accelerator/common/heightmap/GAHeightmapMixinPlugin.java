/*
 * Ties the heightmap mixins to the enableHeightmapPatch config flag, which the isConfigEnable
 * override returns to the GAMixinPlugin base.
 */
package dev.evtetec.generator_accelerator.common.heightmap;

import dev.evtetec.generator_accelerator.api.mixin.GAMixinPlugin;
import dev.evtetec.generator_accelerator.config.GAConfig;

public class GAHeightmapMixinPlugin extends GAMixinPlugin {

    @Override
    public boolean isConfigEnable(final GAConfig config) {
        return config.enableHeightmapPatch;
    }
}
