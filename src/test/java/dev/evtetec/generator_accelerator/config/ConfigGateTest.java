package dev.evtetec.generator_accelerator.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import dev.evtetec.generator_accelerator.common.flat_block_structure.GAFlatBlockStructureMixinPlugin;
import dev.evtetec.generator_accelerator.common.heightmap.GAHeightmapMixinPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigGateTest {

    @Test
    void theStartTurnsPatchesOffWhenTheConfigFileSaysSo(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve(GAConfig.FILE), "enableHeightmapPatch=false\nenableFlatBlockStructurePatch=false\n");
        Process start = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("launcher.agent"), "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Launcher")
                .directory(gameDir.toFile()).redirectErrorStream(true).start();
        String output = new String(start.getInputStream().readAllBytes());
        assertEquals(0, start.waitFor(), output);
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.heightmap.mixin.MixinHeightmap$optimize_logic"), output);
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.flat_block_structure.mixin.MixinChunkStatusTasks$inject_flat_block_structure"), output);
    }

    @Test
    void eachPluginFollowsItsOwnKeyAndAMissingFileOrKeyMeansEnabled(@TempDir Path dir) throws Exception {
        GAHeightmapMixinPlugin heightmap = new GAHeightmapMixinPlugin();
        GAFlatBlockStructureMixinPlugin flat = new GAFlatBlockStructureMixinPlugin();

        GAConfig missing = GAConfig.load(dir.resolve("absent.properties"));
        assertTrue(heightmap.isConfigEnable(missing));
        assertTrue(flat.isConfigEnable(missing));

        Path file = dir.resolve("generator_accelerator.properties");
        Files.writeString(file, "enableFlatBlockStructurePatch=false\n");
        GAConfig flatOff = GAConfig.load(file);
        assertTrue(heightmap.isConfigEnable(flatOff));
        assertFalse(flat.isConfigEnable(flatOff));
    }
}
