/*
 * Carries a section Y and two long bitmasks for dirty block and height columns.
 */
package dev.evtetec.generator_accelerator.common.worldgen.commit;

public record GAFinalRepackValue(
        int sectionY,
        long dirtyBlockColumnMask,
        long dirtyHeightColumnMask
) {
}
