package dev.evtetec.generator_accelerator.common.features.vm;

/** The VM's hook for other mods' placement code (the target of Confluence's compat mixin). */
public final class FeaturePlacementCompat {
    private FeaturePlacementCompat() {}
}
