package dev.evtetec.generator_accelerator.common.features.pipeline;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

import org.jetbrains.annotations.Nullable;

/**
 * Routes world-generation reads and writes through the decoration workspace active on this thread. This build has
 * no decoration workspace, so none is ever active: reads fall through to the chunk and writes need no mirror.
 */
public final class DecorationWorkspaceBridge {
    private DecorationWorkspaceBridge() {}

    /** The workspace's block at the position, or null when no workspace covers it. */
    public static @Nullable class_2680 readCurrentWorkspaceBlock(class_2338 pos) {
        return null;
    }

    /** Mirrors a write made straight to the chunk into the active workspace, if any. */
    public static void mirrorCurrentWorkspaceWrite(class_2791 chunk, class_2338 pos, int fastId) {
    }
}
