/*
 * Lets a level say per position whether it may be written without logging; canWriteWithoutLogging
 * returns true for any level that does not implement this interface.
 */
package dev.evtetec.generator_accelerator.common.worldgen;

import net.minecraft.class_1936;
import net.minecraft.class_2338;

public interface GAWorldGenRegionAccess {
    boolean ga$canWriteWithoutLogging(class_2338 pos);

    static boolean canWriteWithoutLogging(class_1936 level, class_2338 pos) {
        return !(level instanceof GAWorldGenRegionAccess access) || access.ga$canWriteWithoutLogging(pos);
    }
}
