// Stand-in for Minecraft's PlacementContext (yarn FeaturePlacementContext): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Optional;

public class class_5444 extends class_5868 {
    private final class_5281 world;
    private final class_2794 generator;
    private final Optional<class_6796> placedFeature;

    public class_5444(class_5281 world, class_2794 generator, Optional<class_6796> placedFeature) {
        super(generator, world);
        this.world = world;
        this.generator = generator;
        this.placedFeature = placedFeature;
    }

    public int method_30460(class_2902.class_2903 type, int x, int z) {
        return this.world.method_8624(type, x, z);
    }

    public class_6643 method_30459(class_1923 chunkPos, class_2893.class_2894 step) {
        return ((class_2839) this.world.method_8392(chunkPos.field_9181, chunkPos.field_9180)).method_28510(step);
    }

    public class_2680 method_30461(class_2338 pos) {
        return this.world.method_8320(pos);
    }

    public int method_33868() {
        return this.world.method_31607();
    }

    public class_5281 method_34383() {
        return this.world;
    }

    public Optional<class_6796> method_39652() {
        return this.placedFeature;
    }

    public class_2794 method_39653() {
        return this.generator;
    }
}
