// Stand-in for MixinSquared's bootstrap: the config plugin of MixinSquared's own mixin config, which registers its
// handler selector with Mixin when Mixin loads the config, before any mixin applies.
package com.bawnorton.mixinsquared;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.injection.selectors.TargetSelector;

public final class MixinSquaredPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
        TargetSelector.register(TargetHandlerSelector.class, "MixinSquared");
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
