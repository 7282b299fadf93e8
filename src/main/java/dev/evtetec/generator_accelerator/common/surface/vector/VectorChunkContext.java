package dev.evtetec.generator_accelerator.common.surface.vector;

import net.minecraft.class_5868;
import net.minecraft.class_7138;

/** A section's surface data for the vector conditions: per column (x | z << 4) and per block (y << 8 | xz). */
public final class VectorChunkContext {
    public class_5868 worldContext;
    public class_7138 randomState;
    public int sectionStartX;
    public int sectionStartY;
    public int sectionStartZ;
    public final int[] surfaceDepths = new int[256];
    public final double[] secondarySurfaceNoises = new double[256];
    public final int[] stoneDepthAbove = new int[4096];
    public final int[] stoneDepthBelow = new int[4096];
}
