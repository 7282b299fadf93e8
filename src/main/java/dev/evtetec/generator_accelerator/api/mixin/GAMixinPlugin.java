/*
 * Decides for each mixin whether to apply it by passing the current GAConfig to the subclass's
 * isConfigEnable. Every other plugin hook is empty or returns null, so this plugin adds no mixins
 * and sets no refmap of its own.
 */
package dev.evtetec.generator_accelerator.api.mixin;

import java.util.List;
import java.util.Set;

import dev.evtetec.generator_accelerator.config.GAConfig;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * A mixin config plugin that applies its config's mixins only while the patch it stands for is enabled in
 * {@link GAConfig}.
 */
public abstract class GAMixinPlugin implements IMixinConfigPlugin {

    /**
     * Each subclass reads the flag for its own patch from the config passed in. shouldApplyMixin
     * is the only caller here.
     */
    public abstract boolean isConfigEnable(GAConfig config);

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // GAConfig.get() is called on every call rather than cached in onLoad.
        return this.isConfigEnable(GAConfig.get());
    }

    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
