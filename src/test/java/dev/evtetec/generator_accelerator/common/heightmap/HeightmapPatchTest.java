/*
 * Checks heightmap priming and updates on a small proto chunk against known heights. Each height
 * is one above the top block that matches the type, or the minimum Y of -64 when no block in the
 * column matches. Two tests prime a set of types, the four-type set and another set, and expect
 * the same heights for the types they share. A third test checks update's lowering, raising and
 * no-change cases.
 */
package dev.evtetec.generator_accelerator.common.heightmap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2839;
import net.minecraft.class_2902;
import net.minecraft.class_2902.class_2903;
import net.minecraft.class_5539;
import org.junit.jupiter.api.Test;

class HeightmapPatchTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 LEAVES = class_2246.field_10503.method_9564();
    private static final class_2680 WATER = class_2246.field_10382.method_9564();
    private static final class_2903 WS = class_2903.field_13202;
    private static final class_2903 MB = class_2903.field_13197;
    private static final class_2903 MBNL = class_2903.field_13203;
    private static final class_2903 OF = class_2903.field_13200;

    /** Stone at (3,10,5), leaves at (3,20,5), water at (4,0,4), minimum Y -64. */
    private static class_2839 chunk() {
        class_2839 chunk = new class_2839(new class_1923(0, 0), null, null, null, null, class_5539.method_39034(-64, 384), null, null);
        chunk.method_12010(new class_2338(3, 10, 5), STONE, false);
        chunk.method_12010(new class_2338(3, 20, 5), LEAVES, false);
        chunk.method_12010(new class_2338(4, 0, 4), WATER, false);
        return chunk;
    }

    /**
     * Expected values are read in the EnumSet's iteration order, which is the enum's declaration
     * order and not the order the types were given to EnumSet.of.
     */
    private static void assertHeights(class_2839 chunk, int x, int z, Set<class_2903> types, int... expected) {
        int i = 0;
        for (class_2903 type : types) {
            assertEquals(expected[i++], chunk.method_12032(type).method_12603(x, z), type + " at " + x + "," + z);
        }
    }

    @Test
    void primingTheFeatureHeightmapsGivesVanillaHeights() {
        class_2839 chunk = chunk();
        Set<class_2903> types = EnumSet.of(WS, OF, MB, MBNL);
        class_2902.method_16684(chunk, types);
        // In column (3, 5), three types stop at the leaves at y 20 and give 21, while MBNL skips
        // the leaves and gives 11 from the stone.
        assertHeights(chunk, 3, 5, types, 21, 21, 21, 11);
        // The water at y 0 gives 1 for three types, while OF does not count it and falls to -64.
        assertHeights(chunk, 4, 4, types, 1, -64, 1, 1);
        assertHeights(chunk, 0, 0, types, -64, -64, -64, -64);
    }

    @Test
    void primingAnyOtherSetTakesTheGenericPassWithTheSameHeights() {
        class_2839 chunk = chunk();
        Set<class_2903> types = EnumSet.of(OF, MBNL);
        class_2902.method_16684(chunk, types);
        assertHeights(chunk, 3, 5, types, 21, 11);
        assertHeights(chunk, 4, 4, types, -64, 1);
        assertHeights(chunk, 0, 0, types, -64, -64);
    }

    @Test
    void updateLowersOnRemovalRaisesOnPlacementAndIgnoresBlocksBelowTheTop() {
        class_2839 chunk = chunk();
        class_2902.method_16684(chunk, EnumSet.of(MB));
        class_2902 heightmap = chunk.method_12032(MB);

        chunk.method_12010(new class_2338(3, 20, 5), AIR, false);
        // Update returns true because the height changed. The rescan skips the now-empty section
        // above y 16 and finds the stone at y 10.
        assertTrue(heightmap.method_12597(3, 20, 5, AIR), "removing the top block");
        assertEquals(11, heightmap.method_12603(3, 5), "down past the emptied section to the stone");

        chunk.method_12010(new class_2338(3, 5, 5), STONE, false);
        // A block placed two or more below the top leaves the height as it was, and update reports
        // false.
        assertFalse(heightmap.method_12597(3, 5, 5, STONE), "a block 2 or more below the top");
        assertEquals(11, heightmap.method_12603(3, 5));

        chunk.method_12010(new class_2338(3, 30, 5), STONE, false);
        // A block above the current top raises the height to one above it, 31.
        assertTrue(heightmap.method_12597(3, 30, 5, STONE), "a block above the top");
        assertEquals(31, heightmap.method_12603(3, 5));

        chunk.method_12010(new class_2338(3, 30, 5), AIR, false);
        chunk.method_12010(new class_2338(3, 10, 5), AIR, false);
        // Only the removal at y 30 is reported. The rescan still finds the y 10 stone already gone
        // and stops at the stone at y 5, giving 6.
        assertTrue(heightmap.method_12597(3, 30, 5, AIR));
        assertEquals(6, heightmap.method_12603(3, 5), "the stone placed at y=5 is now the top");
    }
}
