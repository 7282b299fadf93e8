/*
 * Reads six fields of a crystal spike config object by reflection, looking each field up by name.
 * A ClassValue builds one accessor per config class on first use, resolving and opening all six
 * fields in the constructor, so later calls to of(config) only look the class up. The typed
 * getters cast each field's value to the type they return.
 */
package dev.evtetec.generator_accelerator.common.features.compat.galosphere;

import java.lang.reflect.Field;

import net.minecraft.class_2680;
import net.minecraft.class_5932;
import net.minecraft.class_6017;

/**
 * Reads Galosphere's crystal spike config, which the mod does not compile against: its fields by name, looked up
 * once per config class. A missing field fails at once.
 */
public final class GACrystalSpikeConfigAccessors {
    /**
     * ClassValue keeps one result per class: computeValue may run more than once when threads
     * race, but all callers then share a single accessor.
     */
    private static final ClassValue<GACrystalSpikeConfigAccessors> BY_CLASS = new ClassValue<>() {
        @Override
        protected GACrystalSpikeConfigAccessors computeValue(final Class<?> type) {
            return new GACrystalSpikeConfigAccessors(type);
        }
    };

    private final Field crystalDirection;
    private final Field xzRadius;
    private final Field crystalState;
    private final Field clusterState;
    private final Field glintedCluster;
    private final Field glintedClusterChance;

    /**
     * getDeclaredField searches only the class itself, so a field declared in a superclass is
     * reported as missing.
     */
    private GACrystalSpikeConfigAccessors(final Class<?> type) {
        this.crystalDirection = field(type, "crystalDirection");
        this.xzRadius = field(type, "xzRadius");
        this.crystalState = field(type, "crystalState");
        this.clusterState = field(type, "clusterState");
        this.glintedCluster = field(type, "glintedCluster");
        this.glintedClusterChance = field(type, "glintedClusterChance");
    }

    /**
     * Keyed by the runtime class, so a subclass of the config gets its own accessor and must
     * declare all six fields itself.
     */
    public static GACrystalSpikeConfigAccessors of(final Object config) {
        return BY_CLASS.get(config.getClass());
    }

    public class_5932 crystalDirection(final Object config) {
        return (class_5932) get(this.crystalDirection, config);
    }

    public class_6017 xzRadius(final Object config) {
        return (class_6017) get(this.xzRadius, config);
    }

    public class_2680 crystalState(final Object config) {
        return (class_2680) get(this.crystalState, config);
    }

    public class_2680 clusterState(final Object config) {
        return (class_2680) get(this.clusterState, config);
    }

    public class_2680 glintedCluster(final Object config) {
        return (class_2680) get(this.glintedCluster, config);
    }

    /**
     * The Float cast then unboxes, so a null value throws NullPointerException and a value of
     * another type throws ClassCastException.
     */
    public float glintedClusterChance(final Object config) {
        return (Float) get(this.glintedClusterChance, config);
    }

    private static Field field(final Class<?> type, final String name) {
        try {
            final Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (final NoSuchFieldException e) {
            throw new IllegalStateException("Galosphere's crystal spike config " + type.getName() + " has no field " + name, e);
        }
    }

    private static Object get(final Field field, final Object config) {
        try {
            return field.get(config);
        } catch (final IllegalAccessException e) {
            // Wraps IllegalAccessException in an unchecked exception, so the getters declare no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
