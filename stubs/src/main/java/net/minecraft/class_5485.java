// Stand-in for Minecraft's BiomeGenerationSettings (yarn GenerationSettings): only what Generator Accelerator uses;
// getFeatures keeps vanilla's name in plain words.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_5485 {
    private final List<class_6885<class_6796>> field_26416;

    public class_5485(Map<?, ?> carvers, List<class_6885<class_6796>> features) {
        this.field_26416 = features;
    }

    public List<class_6885<class_6796>> getFeatures() {
        return this.field_26416;
    }
}
