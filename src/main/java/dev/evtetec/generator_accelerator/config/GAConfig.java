package dev.evtetec.generator_accelerator.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The mod's settings, read once from {@code config/generator_accelerator.properties} under the game directory
 * (the working directory). Keys are the field names; a missing file or key means {@code true}.
 */
public final class GAConfig {
    public static final Path FILE = Path.of("config", "generator_accelerator.properties");

    private static GAConfig instance;

    public boolean enableHeightmapPatch = true;
    public boolean enableFlatBlockStructurePatch = true;

    public static synchronized GAConfig get() {
        if (instance == null) {
            instance = load(FILE);
        }
        return instance;
    }

    static GAConfig load(Path file) {
        Properties properties = new Properties();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        GAConfig config = new GAConfig();
        config.enableHeightmapPatch = Boolean.parseBoolean(properties.getProperty("enableHeightmapPatch", "true"));
        config.enableFlatBlockStructurePatch = Boolean.parseBoolean(properties.getProperty("enableFlatBlockStructurePatch", "true"));
        return config;
    }
}
