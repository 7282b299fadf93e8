// Stand-in for Minecraft's RuleBasedBlockStateProvider (yarn PredicatedStateProvider): only what Generator Accelerator uses.
package net.minecraft;

/** Its rules are not rebuilt here: every position takes the fallback. */
public class class_7400 {
    private final class_4651 fallback;

    public class_7400(class_4651 fallback) {
        this.fallback = fallback;
    }

    public class_2680 method_43311(class_5281 world, class_5819 random, class_2338 pos) {
        return this.fallback.method_23455(random, pos);
    }
}
