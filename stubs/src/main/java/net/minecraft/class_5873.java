// Stand-in for Minecraft's CarvingContext (yarn CarverContext): only what Generator Accelerator uses.
package net.minecraft;

public class class_5873 extends class_5868 {
    private final class_5455 registries;
    private final class_7138 noiseConfig;

    /**
     * Takes no noise chunk or surface rule, which Minecraft's constructor requires.
     */
    public class_5873(class_2794 generator, class_5455 registries, class_5539 world, class_7138 noiseConfig) {
        super(generator, world);
        this.registries = registries;
        this.noiseConfig = noiseConfig;
    }

    public class_5455 method_39115() {
        return this.registries;
    }

    public class_7138 method_41570() {
        return this.noiseConfig;
    }
}
