/*
 * class_5444 subclass whose overrides read its own mutable level and generator fields, so one
 * instance can be re-pointed with set and reused. The constructor passes an empty Optional to
 * super, and method_39652 returns that same empty constant.
 */
package dev.evtetec.generator_accelerator.common.features;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2839;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_5281;
import net.minecraft.class_5444;
import net.minecraft.class_6643;
import net.minecraft.class_6796;

public final class ReusablePlacementContext extends class_5444 {

    private static final Optional<class_6796> NO_TOP_FEATURE = Optional.empty();

    private class_5281 level;
    private class_2794 generator;

    public ReusablePlacementContext(class_5281 level, class_2794 generator) {
        super(level, generator, NO_TOP_FEATURE);
        this.level = level;
        this.generator = generator;
    }

    /**
     * Re-points every override that reads level or generator; nothing else is reset.
     */
    public void set(class_5281 level, class_2794 generator) {
        this.level = level;
        this.generator = generator;
    }

    /**
     * After clear, methods that dereference level or generator throw NullPointerException, and
     * method_34383 and method_39653 return null, until set is called again.
     */
    public void clear() {
        this.level = null;
        this.generator = null;
    }

    @Override
    public int method_30462() {
        // Takes the larger of the two bounds; for example, level -64 and generator -32 give -32.
        return Math.max(this.level.method_31607(), this.generator.method_33730());
    }

    @Override
    public int method_30458() {
        // Takes the smaller of the two; for example, 320 and 256 give 256.
        return Math.min(this.level.method_31605(), this.generator.method_12104());
    }

    @Override
    public int method_30460(class_2902.class_2903 types, int x, int z) {
        return this.level.method_8624(types, x, z);
    }

    @Override
    public class_6643 method_30459(class_1923 chunkPos, class_2893.class_2894 carving) {
        // The chunk returned for the position's field_9181 and field_9180 must be a class_2839;
        // any other type throws ClassCastException.
        return ((class_2839) this.level.method_8392(chunkPos.field_9181, chunkPos.field_9180)).method_28510(carving);
    }

    @Override
    public class_2680 method_30461(class_2338 pos) {
        return this.level.method_8320(pos);
    }

    @Override
    public int method_33868() {
        return this.level.method_31607();
    }

    @Override
    public class_5281 method_34383() {
        return this.level;
    }

    @Override
    public Optional<class_6796> method_39652() {
        return NO_TOP_FEATURE;
    }

    @Override
    public class_2794 method_39653() {
        return this.generator;
    }
}
