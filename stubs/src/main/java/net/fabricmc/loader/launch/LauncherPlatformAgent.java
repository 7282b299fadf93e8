// Stand-in for Fabric Loader's platform agent: reports one side, so Mixin applies "mixins" and "server" lists.
package net.fabricmc.loader.launch;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class LauncherPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override public void init() {}
    @Override public String getSideName() { return "SERVER"; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
}
