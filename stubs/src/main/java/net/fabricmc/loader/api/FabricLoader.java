// Stand-in for Fabric Loader's FabricLoader: only isModLoaded, which the launcher stand-in answers from the mods present.
package net.fabricmc.loader.api;

import net.fabricmc.loader.launch.Launcher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Launcher::isModLoaded;
    }

    boolean isModLoaded(String id);
}
