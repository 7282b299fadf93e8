/*
 * Single-method interface taking a state, a class_1936, a position, a face, a class_5819 and a
 * waterlogged flag, and returning a boolean whose meaning the implementer defines.
 */
package dev.evtetec.generator_accelerator.common.features;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public interface GAMultifaceSpreaderAccess {

    boolean ga$spreadFromFaceTowardRandomDirectionNoResult(
            class_2680 spreaderState,
            class_1936 levelAccessor,
            class_2338 pos,
            class_2350 face,
            class_5819 random,
            boolean checkWaterlogged
    );
}
