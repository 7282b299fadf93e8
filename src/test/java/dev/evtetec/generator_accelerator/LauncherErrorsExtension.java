package dev.evtetec.generator_accelerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Registered for every test: fails it when the launcher recorded a mixin error. */
public class LauncherErrorsExtension implements AfterEachCallback {
    @Override
    public void afterEach(ExtensionContext context) {
        // Comparing against an empty list puts every recorded error into the failure message.
        assertEquals(List.of(), Launcher.errors(), "mixin errors recorded by the launcher");
    }
}
