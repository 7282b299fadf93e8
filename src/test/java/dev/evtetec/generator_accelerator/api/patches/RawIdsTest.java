/*
 * Checks that the two raw-id views of a section agree with the states set in it. The container's
 * ga$getRawData returns palette indices. The section's ga$getBlockRaw returns each state's
 * bts$getFastId, and it must give the same answers before and after bts$unpackForGeneration. Stone
 * is set at (1, 2, 3) and must read back there, while the untouched cell (3, 2, 1) must read as
 * air.
 */
package dev.evtetec.generator_accelerator.api.patches;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.evtetec.generator_accelerator.common.flat_block_structure.LevelChunkSection$FlatBlockArray;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2826;
import org.junit.jupiter.api.Test;

class RawIdsTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();

    @Test
    void rawIdsGiveStoneAtItsPositionAndAirElsewherePackedOrUnpacked() {
        class_2826 section = new class_2826(null);
        // Only one state is set into the fresh section, so its container palette holds two
        // entries: stone is index 1 and the never-set cell reads index 0.
        section.method_16675(1, 2, 3, STONE);
        GA$PalettedContainerExtern container = (GA$PalettedContainerExtern) section.field_12878;
        assertEquals(1, container.ga$getRawData(1, 2, 3), "palette [air, stone]");
        assertEquals(0, container.ga$getRawData(3, 2, 1));

        int stone = GA$BlockStateExtension.get(STONE).bts$getFastId();
        int air = GA$BlockStateExtension.get(AIR).bts$getFastId();
        // The fast id used by ga$getBlockRaw is asserted to equal class_2248.method_9507 of the
        // same state.
        assertEquals(class_2248.method_9507(STONE), stone);
        GA$LevelChunkSectionExtern raw = (GA$LevelChunkSectionExtern) section;
        assertEquals(stone, raw.ga$getBlockRaw(1, 2, 3), "packed");
        assertEquals(air, raw.ga$getBlockRaw(3, 2, 1), "packed");
        // After unpacking, the section stores its blocks differently, so the same two reads are
        // repeated to check that ga$getBlockRaw gives equal answers from both layouts.
        LevelChunkSection$FlatBlockArray.get(section).bts$unpackForGeneration();
        assertEquals(stone, raw.ga$getBlockRaw(1, 2, 3), "unpacked");
        assertEquals(air, raw.ga$getBlockRaw(3, 2, 1), "unpacked");
    }
}
