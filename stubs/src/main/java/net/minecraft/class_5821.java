// Stand-in for Minecraft's FeaturePlaceContext (yarn FeatureContext): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Optional;

public class class_5821<FC extends class_3037> {
    private final Optional<class_2975<?, ?>> feature;
    private final class_5281 world;
    private final class_2794 generator;
    private final class_5819 random;
    private final class_2338 origin;
    private final FC config;

    public class_5821(Optional<class_2975<?, ?>> feature, class_5281 world, class_2794 generator, class_5819 random, class_2338 origin, FC config) {
        this.feature = feature;
        this.world = world;
        this.generator = generator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public class_5281 method_33652() { return this.world; }

    public class_2794 method_33653() { return this.generator; }

    public class_5819 method_33654() { return this.random; }

    public class_2338 method_33655() { return this.origin; }

    public FC method_33656() { return this.config; }
}
