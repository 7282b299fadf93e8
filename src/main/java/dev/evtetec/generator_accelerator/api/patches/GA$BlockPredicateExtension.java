package dev.evtetec.generator_accelerator.api.patches;

import net.minecraft.class_2338;
import net.minecraft.class_5281;
import net.minecraft.class_6646;

/** A block predicate tested at (x, y, z) without a position object; scratch is the working position. */
public interface GA$BlockPredicateExtension {
    boolean ga$testRaw(class_5281 level, int x, int y, int z, class_2338.class_2339 scratch);

    static boolean testRaw(class_6646 predicate, class_5281 level, int x, int y, int z, class_2338.class_2339 scratch) {
        if (predicate instanceof GA$BlockPredicateExtension raw) {
            return raw.ga$testRaw(level, x, y, z, scratch);
        }
        return predicate.test(level, scratch.method_10103(x, y, z));
    }
}
