// Stand-in for Minecraft's RandomState (yarn NoiseConfig): a world's random deriver, noise router and climate
// sampler. The router is taken as given (wiring its noises to the seed is not rebuilt).
package net.minecraft;

public class class_7138 {
    private final class_6574 randomDeriver;
    private final class_6953 field_38257;
    private final class_6544.class_6552 field_38258;

    public class_7138(class_5284 settings, class_6574 randomDeriver) {
        this.randomDeriver = randomDeriver;
        this.field_38257 = settings.noiseRouter();
        this.field_38258 = new class_6544.class_6552(this.field_38257.temperature(), this.field_38257.vegetation(), this.field_38257.continents(),
                this.field_38257.erosion(), this.field_38257.depth(), this.field_38257.ridges());
    }

    /** router (the method keeps its plain name) */
    public class_6953 router() {
        return this.field_38257;
    }

    /** getOrCreateRandomDeriver: the splitter of the random split by the name. */
    public class_6574 method_41560(class_2960 id) {
        return this.randomDeriver.method_38995(id.toString()).method_38420();
    }

    /** getMultiNoiseSampler */
    public class_6544.class_6552 method_42371() {
        return this.field_38258;
    }
}
