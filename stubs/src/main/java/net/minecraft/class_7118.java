// Stand-in for Minecraft's MultifaceSpreader (yarn LichenGrower): only what Generator Accelerator uses.
package net.minecraft;

public class class_7118 {
    public record class_7121(class_2338 comp_534, class_2350 comp_535) {
    }
}
