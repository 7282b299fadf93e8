/*
 * Exposes the implementer's fixed positions both as a List and as a NativeObjectArray for
 * array-style access.
 */
package dev.evtetec.generator_accelerator.api.patches;

import java.util.List;

import net.evtetec.javastructg.structs.arrays.NativeObjectArray;
import net.minecraft.class_2338;

public interface GA$FixedPlacementAccess {
    List<class_2338> ga$fixedPositions();

    NativeObjectArray<class_2338> ga$nativePositions();
}
