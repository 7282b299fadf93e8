/*
 * Adds heightmap helpers to class_2791 that read and fill its field_34541 map without taking any
 * lock of their own. A single missing heightmap is requested through class_2902.method_16684 with
 * a prebuilt singleton set, then read again, with method_12032 as the fallback. The four feature
 * types are checked together, and any missing ones are requested in one call using a set picked by
 * bitmask.
 */
package dev.evtetec.generator_accelerator.common.features.mixin;

import dev.evtetec.generator_accelerator.common.features.ChunkAccess$getOrCreateHeightmapUnsynchronized;
import dev.evtetec.generator_accelerator.common.features.ChunkAccess$primeFeatureHeightmapsUnsynchronized;

import java.util.EnumSet;
import java.util.Map;

import net.minecraft.class_2791;
import net.minecraft.class_2902;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_2791.class)
public abstract class MixinChunkAccess implements ChunkAccess$getOrCreateHeightmapUnsynchronized, ChunkAccess$primeFeatureHeightmapsUnsynchronized {

    /**
     * Indexed by enum ordinal and built once, so lookups allocate nothing. Every instance shares
     * these sets, so nothing may modify them.
     */
    @Unique
    private static final EnumSet<class_2902.class_2903>[] GA$SINGLE_HEIGHTMAP_SETS = ga$buildHeightmapSets();
    /**
     * Bit i of a missing mask stands for element i of this array. This array must be declared
     * before GA$FEATURE_HEIGHTMAP_SETS_BY_MASK, because static initializers run in text order and
     * that builder reads this array's length.
     */
    @Unique
    private static final class_2902.class_2903[] GA$FEATURE_HEIGHTMAP_TYPES = {
            class_2902.class_2903.field_13197,
            class_2902.class_2903.field_13203,
            class_2902.class_2903.field_13200,
            class_2902.class_2903.field_13202
    };

    @Unique
    private static final EnumSet<class_2902.class_2903>[] GA$FEATURE_HEIGHTMAP_SETS_BY_MASK = ga$buildFeatureHeightmapSets();

    @Shadow
    @Final
    protected Map<class_2902.class_2903, class_2902> field_34541;

    @Shadow
    protected abstract class_2902 method_12032(class_2902.class_2903 types);

    @Override
    public class_2902 bts$getOrCreateHeightmapUnsynchronized(class_2902.class_2903 types) {
        class_2902 heightmap = this.field_34541.get(types);
        if (heightmap == null) {
            class_2902.method_16684((class_2791) (Object) this, GA$SINGLE_HEIGHTMAP_SETS[types.ordinal()]);
            heightmap = this.field_34541.get(types);
        }
        // Covers the case where method_16684 left no entry for this type in the map.
        if (heightmap == null) {
            heightmap = this.method_12032(types);
        }
        return heightmap;
    }

    @Unique
    private static EnumSet<class_2902.class_2903>[] ga$buildHeightmapSets() {
        class_2902.class_2903[] values = class_2902.class_2903.values();
        EnumSet<class_2902.class_2903>[] sets = new EnumSet[values.length];
        for (class_2902.class_2903 value : values) {
            sets[value.ordinal()] = EnumSet.of(value);
        }
        return sets;
    }

    @Override
    public void ga$primeFeatureHeightmapsIfMissing() {
        int missingMask = 0;
        for (int index = 0; index < GA$FEATURE_HEIGHTMAP_TYPES.length; index++) {
            if (!this.field_34541.containsKey(GA$FEATURE_HEIGHTMAP_TYPES[index])) {
                missingMask |= 1 << index;
            }
        }
        // Example: if the second and fourth types are absent, the mask is 0b1010 = 10, and entry
        // 10 holds exactly those two types. A zero mask makes no call.
        if (missingMask != 0) {
            class_2902.method_16684((class_2791) (Object) this, GA$FEATURE_HEIGHTMAP_SETS_BY_MASK[missingMask]);
        }
    }

    @Unique
    private static EnumSet<class_2902.class_2903>[] ga$buildFeatureHeightmapSets() {
        EnumSet<class_2902.class_2903>[] sets = new EnumSet[1 << GA$FEATURE_HEIGHTMAP_TYPES.length];
        // Four types give 16 masks. Entry 0 is an empty set that the priming method never uses.
        sets[0] = EnumSet.noneOf(class_2902.class_2903.class);
        for (int mask = 1; mask < sets.length; mask++) {
            EnumSet<class_2902.class_2903> set = EnumSet.noneOf(class_2902.class_2903.class);
            for (int index = 0; index < GA$FEATURE_HEIGHTMAP_TYPES.length; index++) {
                if ((mask & (1 << index)) != 0) {
                    set.add(GA$FEATURE_HEIGHTMAP_TYPES[index]);
                }
            }
            sets[mask] = set;
        }
        return sets;
    }
}
