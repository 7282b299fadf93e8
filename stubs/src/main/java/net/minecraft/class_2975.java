// Stand-in for Minecraft's ConfiguredFeature (yarn ConfiguredFeature): only what Generator Accelerator uses.
package net.minecraft;

public record class_2975<FC extends class_3037, F extends class_3031<FC>>(F comp_332, FC comp_333) {
    public boolean method_12862(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return this.comp_332.method_13152(this.comp_333, world, generator, random, pos);
    }
}
