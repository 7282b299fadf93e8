/*
 * Checks two lookups on in-memory fixtures: one that stores, per packed chunk position, only the
 * entries whose class_3449 was built with true, and one that collects class_3449 values by
 * following the references recorded on chunk (0, 0).
 */
package dev.evtetec.generator_accelerator.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2791;
import net.minecraft.class_3195;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6832;
import org.junit.jupiter.api.Test;

class StructureLookupsTest {
    private final class_3195 village = new class_3195() {};
    private final class_3195 temple = new class_3195() {};

    @Test
    void onStructureLoadKeepsOnlyValidStartsWithTheirReferences() {
        class_6832 check = new class_6832(0L, (pos, structure) -> false);
        check.method_39833(new class_1923(3, -4), Map.of(this.village, new class_3449(true, 2), this.temple, new class_3449(false, 5)));
        // Stored maps are keyed by the packed long of the chunk coordinates, so the lookup packs
        // (3, -4) the same way.
        Object2IntMap<class_3195> stored = check.field_36237.get(class_1923.method_8331(3, -4));
        // Only the village entry, built with true, survives with its int 2; the temple, built with
        // false, is dropped.
        assertEquals(1, stored.size());
        assertEquals(2, stored.getInt(this.village));

        check.method_39833(new class_1923(1, 1), Map.of(this.temple, new class_3449(false, 1)));
        // When every entry is dropped, the shared empty map itself is stored, so this checks
        // identity rather than equality.
        assertSame(Object2IntMaps.emptyMap(), check.field_36237.get(class_1923.method_8331(1, 1)));
    }

    @Test
    void startsForStructureAreTheStartsOfTheReferencedChunks() {
        class_1937 world = new class_1937(class_5539.method_39034(-64, 384));
        class_3449 first = new class_3449(true, 1);
        class_3449 second = new class_3449(true, 1);
        world.method_8392(4, 5).method_12184(this.village, first);
        world.method_8392(-2, 7).method_12184(this.village, second);
        world.method_8392(9, 9).method_12184(this.village, new class_3449(false, 0));
        class_2791 referencing = world.method_8392(0, 0);
        referencing.method_12182(this.village, class_1923.method_8331(4, 5));
        referencing.method_12182(this.village, class_1923.method_8331(-2, 7));
        referencing.method_12182(this.village, class_1923.method_8331(9, 9));

        class_5138 manager = new class_5138(world);
        // The HashSet ignores the order of the returned starts; the false-built start at (9, 9) is
        // left out although (0, 0) references it.
        assertEquals(Set.of(first, second), new HashSet<>(manager.method_38853(new class_4076(0, 2, 0), this.village)));
        // These coordinates reach a chunk with no references, so the result equals an empty list.
        assertEquals(List.of(), manager.method_38853(new class_4076(1, 0, 1), this.village));
    }
}
