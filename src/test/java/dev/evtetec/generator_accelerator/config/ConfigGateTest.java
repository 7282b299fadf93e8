/*
 * Checks how the config file and the presence of other mods turn mixin patches on or off. Two
 * tests start a separate JVM through the test launcher in a temporary game directory and search
 * its merged output for "turned off by plugin" lines and result markers. The third test calls each
 * plugin's config check directly on loaded configs, without a child process.
 */
package dev.evtetec.generator_accelerator.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import dev.evtetec.generator_accelerator.common.flat_block_structure.GAFlatBlockStructureMixinPlugin;
import dev.evtetec.generator_accelerator.common.heightmap.GAHeightmapMixinPlugin;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6749;
import net.minecraft.class_9770;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigGateTest {

    /** Runs the main class in a JVM started from the game directory as the start command starts it; its output. */
    private static String run(Path gameDir, String... args) throws Exception {
        // The child JVM reuses this JVM's java binary and classpath, and it gets the launcher
        // agent named by the launcher.agent system property. The extra args come after this, so a
        // -D option has to precede the main class name.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("launcher.agent"), "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        Process start = new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe. A
        // non-zero exit fails the test with the output as the message.
        String output = new String(start.getInputStream().readAllBytes());
        assertEquals(0, start.waitFor(), output);
        return output;
    }

    @Test
    void theStartTurnsPatchesOffWhenTheConfigFileSaysSo(@TempDir Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The directory is created first because the config path is resolved under the game
        // directory. Both keys are set to false, and each should switch off its own mixin.
        Files.writeString(gameDir.resolve(GAConfig.FILE), "enableHeightmapPatch=false\nenableFlatBlockStructurePatch=false\n");
        String output = run(gameDir, "net.fabricmc.loader.launch.Launcher");
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.heightmap.mixin.MixinHeightmap$optimize_logic"), output);
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.flat_block_structure.mixin.MixinChunkStatusTasks$inject_flat_block_structure"), output);
    }

    /** Run without C2ME: an old chunk beside the centre, which no chunk system marked, still makes Blender.of blend. */
    public static final class BlendWithoutC2me {
        public static void main(String[] args) {
            // The level spans 384 blocks from y -64. Giving chunk (1, 0) blending data marks it as
            // an old chunk without involving any chunk system.
            class_3218 world = new class_3218(class_5539.method_39034(-64, 384));
            world.method_8392(1, 0).blendingData = new class_6749(null, null, null, null);
            // The region is centred on chunk (0, 0) and built with 8. Comparing with the shared
            // empty blender shows whether blending was set up at all.
            class_6748 blender = class_6748.method_39342(new class_3233(world, new class_9770(8), world.method_8392(0, 0)));
            System.out.println("blended: " + (blender != class_6748.method_39336()) + ", errors: " + Launcher.errors());
        }
    }

    @Test
    void compatConfigsApplyOnlyWithTheirModAndWithoutC2meBlenderOfLooksForOldChunksItself(@TempDir Path gameDir) throws Exception {
        // Listing c2me and biomeswevegone as absent should switch off each compat mixin for them,
        // while the start still ends with "start: ok".
        String output = run(gameDir, "-Dlauncher.absentMods=c2me,biomeswevegone", "net.fabricmc.loader.launch.Launcher");
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.blender.mixin.compats.c2me.c2me$BlenderMixin"), output);
        assertTrue(output.contains("turned off by plugin: dev.evtetec.generator_accelerator.common.surface.mixin.compats.biomeswevegone.BiomesWeveGone$SurfaceBuilder$fix_compat"), output);
        assertTrue(output.contains("start: ok"), output);
        // The same absent-mod setting is used so that the blender code runs on the path without
        // c2me, and the launcher must record no errors.
        output = run(gameDir, "-Dlauncher.absentMods=c2me,biomeswevegone", BlendWithoutC2me.class.getName());
        assertTrue(output.contains("blended: true, errors: []"), output);
    }

    @Test
    void eachPluginFollowsItsOwnKeyAndAMissingFileOrKeyMeansEnabled(@TempDir Path dir) throws Exception {
        GAHeightmapMixinPlugin heightmap = new GAHeightmapMixinPlugin();
        GAFlatBlockStructureMixinPlugin flat = new GAFlatBlockStructureMixinPlugin();

        // A file that does not exist still loads, and both plugins treat it as enabled.
        GAConfig missing = GAConfig.load(dir.resolve("absent.properties"));
        assertTrue(heightmap.isConfigEnable(missing));
        assertTrue(flat.isConfigEnable(missing));

        Path file = dir.resolve("generator_accelerator.properties");
        // Only the flat-structure key appears, so the heightmap plugin falls back to enabled.
        Files.writeString(file, "enableFlatBlockStructurePatch=false\n");
        GAConfig flatOff = GAConfig.load(file);
        assertTrue(heightmap.isConfigEnable(flatOff));
        assertFalse(flat.isConfigEnable(flatOff));
    }
}
