package dev.evtetec.generator_accelerator.common.features.compat.natures_spirit;

import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2429;
import net.minecraft.class_2680;

/** Shared pieces of Nature's Spirit's branching features: neighbour checks and the trunk blocks' connected states. */
public final class NaturesSpiritFeatureUtil {
    /** The horizontal directions in Minecraft's order: north, east, south, west. */
    public static final class_2350[] HORIZONTAL = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

    private NaturesSpiritFeatureUtil() {}

    /** Whether every horizontal neighbour of the position but the excepted one is air. */
    public static boolean isSurroundedByAir(final class_1936 world, final class_2338 pos, final class_2350 except, final class_2338.class_2339 scratch) {
        for (final class_2350 direction : HORIZONTAL) {
            if (direction != except
                    && !world.method_22347(scratch.method_10103(pos.method_10263() + direction.method_10148(), pos.method_10264(), pos.method_10260() + direction.method_10165()))) {
                return false;
            }
        }
        return true;
    }

    /** A trunk piece connected up and down. */
    public static class_2680 verticalState(final class_2248 block) {
        return connectedState(block, class_2350.field_11036, class_2350.field_11033);
    }

    /** The top of a trunk: connected down only. */
    public static class_2680 capState(final class_2248 block) {
        return block.method_9564().method_11657(class_2429.field_11329.get(class_2350.field_11033), true);
    }

    /** A trunk piece running along the direction. */
    public static class_2680 horizontalState(final class_2248 block, final class_2350 direction) {
        return connectedState(block, direction, direction.method_10153());
    }

    /** A trunk piece connected to the two sides. */
    public static class_2680 connectedState(final class_2248 block, final class_2350 a, final class_2350 b) {
        return block.method_9564().method_11657(class_2429.field_11329.get(a), true).method_11657(class_2429.field_11329.get(b), true);
    }
}
