package dev.evtetec.generator_accelerator.api.mixin;

import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * The plugin of the compat mixin configs: applies a config's mixins only while the mod it is for is loaded. The mod id
 * is the last part of the config's mixin package ({@code ...compats.c2me} is C2ME's), but {@code yungs}, which is YUNG's
 * Extras'.
 */
public class GACompatMixinPlugin implements IMixinConfigPlugin {
    private String modId;

    @Override
    public void onLoad(String mixinPackage) {
        String last = mixinPackage.substring(mixinPackage.lastIndexOf('.') + 1);
        this.modId = last.equals("yungs") ? "yungsextras" : last;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return FabricLoader.getInstance().isModLoaded(this.modId);
    }

    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
