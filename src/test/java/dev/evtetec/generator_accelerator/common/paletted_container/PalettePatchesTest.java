/*
 * Checks that palettes expose their backing value arrays through GA$PaletteExtern. The class_6564
 * and class_2834 palettes of a class_2826 section hand back the very array that later writes land
 * in. A class_2814 palette instead reports a new array to the supplied GA$PaletteDataExtern
 * callback when it grows. A last test checks that a class_6502 storage answers zero and does not
 * throw for indices outside its range.
 */
package dev.evtetec.generator_accelerator.common.paletted_container;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import dev.evtetec.generator_accelerator.api.patches.GA$PaletteDataExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$PaletteExtern;
import dev.evtetec.generator_accelerator.api.patches.GA$SingleValuePaletteMutator;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2540;
import net.minecraft.class_2680;
import net.minecraft.class_2814;
import net.minecraft.class_2826;
import net.minecraft.class_2834;
import net.minecraft.class_2837;
import net.minecraft.class_6502;
import net.minecraft.class_6564;
import org.junit.jupiter.api.Test;

class PalettePatchesTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 LEAVES = class_2246.field_10503.method_9564();

    /** The palette's array as callers hold it: palettes keep their values in Object arrays. */
    @SuppressWarnings("unchecked")
    private static Object[] rawPalette(class_2837<class_2680> palette, GA$PaletteDataExtern<Object> container) {
        // The cast is unchecked because the palette is typed on class_2680 but is viewed with
        // Object values; the first test passes null as the container for the two palettes whose
        // array it expects to stay the same.
        return ((GA$PaletteExtern<Object>) palette).bts$getRawPalette(container);
    }

    @Test
    @SuppressWarnings("unchecked")
    void linearAndSingleValuePalettesHandOutTheirOwnValueArrays() {
        class_2826 section = new class_2826(null);
        // The next assertions expect a fresh section's palette to be a class_6564 holding just AIR
        // in slot 0.
        class_2837<class_2680> single = section.field_12878.field_34560.comp_119();
        assertInstanceOf(class_6564.class, single);
        Object[] singleRaw = rawPalette(single, null);
        assertArrayEquals(new Object[] {AIR}, singleRaw);
        ((GA$SingleValuePaletteMutator<class_2680>) single).ga$setSingleValue(STONE);
        // singleRaw was taken before the change, so seeing STONE in it shows that
        // ga$setSingleValue writes into the same array rather than replacing it.
        assertSame(STONE, singleRaw[0]);
        assertSame(STONE, single.method_12288(0));
        ((class_6564<class_2680>) single).method_12289(new class_2540(ByteBuffer.wrap(new byte[] {(byte) class_2248.method_9507(LEAVES)})));
        assertSame(LEAVES, singleRaw[0], "read from a packet");

        class_2826 other = new class_2826(null);
        // Setting one STONE block gives the section a second value, and the palette is then
        // expected to be the class_2834 kind.
        other.method_16675(1, 2, 3, STONE);
        class_2837<class_2680> linear = other.field_12878.field_34560.comp_119();
        assertInstanceOf(class_2834.class, linear);
        Object[] linearRaw = rawPalette(linear, null);
        // LEAVES is added after the array was taken, so finding AIR at 0, STONE at 1 and LEAVES at
        // 2 shows that entries are appended in place.
        other.method_16675(4, 5, 6, LEAVES);
        assertSame(AIR, linearRaw[0]);
        assertSame(STONE, linearRaw[1]);
        assertSame(LEAVES, linearRaw[2], "the palette's own array, not a copy");
    }

    @Test
    void aHashMapPaletteThatGrowsReportsItsNewArray() {
        // The resize callback throws, so any request from this palette to resize fails the test
        // while the two values are added.
        class_2814<class_2680> palette = new class_2814<>(class_2248.field_10651, 1, (bits, value) -> {
            throw new AssertionError("no resize expected");
        });
        List<Object[]> reported = new ArrayList<>();
        // reported::add serves as the GA$PaletteDataExtern callback, and each array the palette
        // announces is appended to reported.
        Object[] before = rawPalette(palette, reported::add);
        palette.method_12291(AIR);
        // The first value fits without growing, so nothing has been reported yet.
        assertEquals(0, reported.size());
        palette.method_12291(STONE);
        assertEquals(1, reported.size(), "the second value grows the map");
        Object[] after = reported.get(0);
        assertNotSame(before, after);
        // Ids 0 and 1 must give the same objects through method_12288 as through the reported
        // array, which shows the array is complete and in id order.
        for (int id = 0; id < 2; id++) {
            assertSame(palette.method_12288(id), after[id]);
        }
    }

    @Test
    void zeroBitStorageAnswersZeroAndIgnoresOutOfRangeIndices() {
        class_6502 storage = new class_6502(4096);
        // Index 10000 lies past the 4096 entries, yet the read answers 0 instead of throwing.
        assertEquals(0, storage.method_15211(10000));
        storage.method_15210(10000, 5);
        // The negative index -1 with the value 3 likewise answers 0.
        assertEquals(0, storage.method_15214(-1, 3));
    }
}
