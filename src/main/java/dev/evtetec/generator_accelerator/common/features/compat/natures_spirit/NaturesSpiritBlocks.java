/*
 * Gives typed access to five blocks by their natures_spirit registry ids. The getters read
 * constants of a nested holder class, so the registry is first queried when any getter runs, and
 * all five lookups happen together at that point.
 */
package dev.evtetec.generator_accelerator.common.features.compat.natures_spirit;

import net.hibiscus.naturespirit.blocks.BranchingTrunkBlock;
import net.hibiscus.naturespirit.blocks.GrowingBranchingTrunkBlock;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Nature's Spirit's blocks that the compat features place, looked up in the block registry on first use. */
public final class NaturesSpiritBlocks {
    private NaturesSpiritBlocks() {}

    public static GrowingBranchingTrunkBlock alluaudia() {
        return Registered.ALLUAUDIA;
    }

    public static BranchingTrunkBlock joshuaLog() {
        return Registered.JOSHUA_LOG;
    }

    public static class_2248 joshuaLeaves() {
        return Registered.JOSHUA_LEAVES;
    }

    public static class_2248 coconut() {
        return Registered.COCONUT;
    }

    public static class_2248 shiitakeMushroom() {
        return Registered.SHIITAKE_MUSHROOM;
    }

    private static class_2248 block(final String path) {
        return class_7923.field_41175.method_10223(class_2960.method_60655("natures_spirit", path));
    }

    /** Loaded at the first lookup, once Nature's Spirit has registered its blocks. */
    private static final class Registered {
        /**
         * If the block registered under an id is of another type, these casts throw
         * ClassCastException while Registered initialises. A failed initialiser leaves Registered
         * unusable for every later call.
         */
        static final GrowingBranchingTrunkBlock ALLUAUDIA = (GrowingBranchingTrunkBlock) block("alluaudia");
        static final BranchingTrunkBlock JOSHUA_LOG = (BranchingTrunkBlock) block("joshua_log");
        static final class_2248 JOSHUA_LEAVES = block("joshua_leaves");
        static final class_2248 COCONUT = block("coconut");
        static final class_2248 SHIITAKE_MUSHROOM = block("shiitake_mushroom");
    }
}
