package dev.evtetec.generator_accelerator.common.worldgen.workspace;

import dev.evtetec.generator_accelerator.api.patches.GA$BlockStateExtension;
import dev.evtetec.generator_accelerator.common.features.pipeline.DecorationWorkspaceBridge;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

import org.jetbrains.annotations.Nullable;

/** Hands a write made straight to a chunk section on to the decoration workspace active on this thread. */
public final class GAWorkspaceWriteBridge {
    private GAWorkspaceWriteBridge() {}

    public static void mirrorCurrent(@Nullable class_2791 chunk, class_2338 pos, class_2680 state) {
        if (chunk != null) {
            DecorationWorkspaceBridge.mirrorCurrentWorkspaceWrite(chunk, pos, GA$BlockStateExtension.get(state).bts$getFastId());
        }
    }
}
