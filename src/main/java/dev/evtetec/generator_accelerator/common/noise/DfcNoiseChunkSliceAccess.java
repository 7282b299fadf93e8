/*
 * Exposes a class_6568 and its vertical slice length, defaulting axisMode to AXIS_Y_COLUMN.
 */
package dev.evtetec.generator_accelerator.common.noise;

import net.minecraft.class_6568;

public interface DfcNoiseChunkSliceAccess
{
    int AXIS_Y_COLUMN = 1;

    class_6568 noiseChunk();

    int sliceSizeY();

    default int axisMode() {
        return AXIS_Y_COLUMN;
    }
}
