// Stand-in for Minecraft's NoiseConfig (yarn NoiseConfig): only what Generator Accelerator uses.
package net.minecraft;

public class class_7138 {
    private final class_6574 randomDeriver;

    public class_7138(class_6574 randomDeriver) {
        this.randomDeriver = randomDeriver;
    }

    /** getOrCreateRandomDeriver: the splitter of the random split by the name. */
    public class_6574 method_41560(class_2960 id) {
        return this.randomDeriver.method_38995(id.toString()).method_38420();
    }

    /** getMultiNoiseSampler: the climate sampler is not rebuilt here. */
    public class_6544.class_6552 method_42371() {
        return null;
    }
}
