/*
 * Tests structure templates of type class_3499 and jigsaw placement. The helpers list, ints, block
 * and jigsaw build the nested tag shapes the template loader reads: a size list, a palette of
 * states, and blocks with a position, a palette index and optional data. The tests compare the
 * jigsaws a class_3778.class_4182 placer collects in its triedJigsaws field with what the elements
 * return from method_16627. They also check that placing draws no random numbers for elements
 * without a template, that the template manager drops old entries, and the layout of a saved
 * template tag.
 */
package dev.evtetec.generator_accelerator.common.structures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3776;
import net.minecraft.class_3777;
import net.minecraft.class_3778;
import net.minecraft.class_3781;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_5820;
import org.junit.jupiter.api.Test;

class JigsawAndTemplateTest {
    private static final class_2680 JIGSAW = class_2246.field_16540.method_9564();
    private static final class_2680 STONE = class_2246.field_10340.method_9564();
    private static final class_2680 GLOWSTONE = class_2246.field_10171.method_9564();
    /**
     * Every test shares this one manager, built with all-null arguments; JUnit makes a new
     * instance for each test method, so cached templates do not carry over between tests.
     */
    private final class_3485 manager = new class_3485(null, null, null, null);

    private static class_2499 list(class_2520... elements) {
        class_2499 list = new class_2499();
        list.addAll(List.of(elements));
        return list;
    }

    private static class_2499 ints(int... values) {
        class_2499 list = new class_2499();
        for (int value : values) {
            list.add(class_2497.method_23247(value));
        }
        return list;
    }

    /**
     * Builds one entry of a template's blocks list: state is an index into the palette list, pos
     * gives x, y and z, and nbt is left out when it is null.
     */
    private static class_2487 block(int state, class_2487 nbt, int... pos) {
        class_2487 block = new class_2487();
        block.method_10566("pos", ints(pos));
        block.method_10569("state", state);
        if (nbt != null) {
            block.method_10566("nbt", nbt);
        }
        return block;
    }

    /**
     * Data for one jigsaw block with a name, which method_43566 later looks up, and a
     * selection_priority.
     */
    private static class_2487 jigsaw(String name, int priority) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", name);
        nbt.method_10569("selection_priority", priority);
        return nbt;
    }

    /** A template that counts how often its jigsaw blocks are filtered. */
    private static final class CountingTemplate extends class_3499 {
        /**
         * The test resets this counter before placing, and each filtering call then raises it by
         * one.
         */
        int filtered;

        @Override
        public ObjectArrayList<class_3501> method_15165(class_2338 pos, class_3492 placement, net.minecraft.class_2248 block, boolean transformed) {
            // The counter is raised before delegating, so each call is recorded whatever the
            // result.
            this.filtered++;
            return super.method_15165(pos, placement, block, transformed);
        }
    }

    /**
     * Builds a fresh placer seeded with seed, runs method_19306 calls times on the same element,
     * position and rotation, and returns the jigsaws the placer collected.
     */
    private List<class_3499.class_3501> placerJigsaws(class_3784 element, long seed, class_2338 pos, class_2470 rotation, int calls) {
        class_3778.class_4182 placer = new class_3778.class_4182(this.manager, new class_5820(seed));
        for (int i = 0; i < calls; i++) {
            placer.method_19306(new class_3790(element, pos, rotation), null, 0, false, null, null, null, null);
        }
        // The returned list is the placer's own field, and the caller appends to it, so it must be
        // mutable.
        return placer.triedJigsaws;
    }

    @Test
    void placerJigsawListsEqualVanillasAndASingleTemplateIsFilteredOncePerRotation() {
        CountingTemplate template = new CountingTemplate();
        class_2487 tag = new class_2487();
        tag.method_10566("size", ints(4, 1, 1));
        tag.method_10566("palette", list(class_2512.method_10686(JIGSAW)));
        // Four jigsaws lie in a row along x at 0 to 3, all using palette entry 0, which is the
        // JIGSAW state.
        tag.method_10566("blocks", list(block(0, jigsaw("a", 0), 0, 0, 0), block(0, jigsaw("b", 2), 1, 0, 0),
                block(0, jigsaw("c", 0), 2, 0, 0), block(0, jigsaw("d", 2), 3, 0, 0)));
        template.method_15183(null, tag);
        class_3781 single = new class_3781(template, class_3785.class_3786.RIGID);
        class_2338 pos = new class_2338(10, 64, -3);

        // Cleared so that only the filtering done by the placing calls below is counted.
        template.filtered = 0;
        // The second call uses a new placer, so a total of 2 means the field_11463 result is
        // filtered once and reused across all five calls, and field_11467 is filtered once.
        List<class_3499.class_3501> placed = this.placerJigsaws(single, 99L, pos, class_2470.field_11463, 5);
        placed.addAll(this.placerJigsaws(single, 99L, pos, class_2470.field_11467, 1));
        assertEquals(2, template.filtered, "once per rotation");

        // The reference list draws from one class_5820 across the five calls, as the placer draws
        // from its own random, so both sides consume random numbers in the same order.
        class_5820 random = new class_5820(99L);
        List<class_3499.class_3501> vanilla = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            vanilla.addAll(single.method_16627(this.manager, pos, class_2470.field_11463, random));
        }
        // The last rotation gets its own random seeded with 99, to match the fresh placer made for
        // it.
        vanilla.addAll(single.method_16627(this.manager, pos, class_2470.field_11467, new class_5820(99L)));
        assertEquals(vanilla, placed);

        class_2919 chunkRandom = new class_2919(new class_5820(4L));
        // Jigsaw b sits one step along x in the template, so it is expected at pos moved by one
        // along x: (11, 64, -3).
        assertEquals(Optional.of(new class_2338(11, 64, -3)), class_3778.method_43566(single, class_2960.method_12829("b"), pos, class_2470.field_11467, this.manager, chunkRandom));
    }

    @Test
    void featureAndEmptyElementsGiveVanillasJigsawsWithoutDrawing() {
        class_3776 feature = new class_3776(class_3785.class_3786.RIGID);
        class_2338 pos = new class_2338(1, 2, 3);
        class_5820 random = new class_5820(5L);
        class_3778.class_4182 placer = new class_3778.class_4182(this.manager, random);
        // Both elements go through one placer, so triedJigsaws holds the feature's jigsaws
        // followed by whatever the empty element adds.
        placer.method_19306(new class_3790(feature, pos, class_2470.field_11467), null, 0, false, null, null, null, null);
        placer.method_19306(new class_3790(class_3777.field_16663, pos, class_2470.field_11467), null, 0, false, null, null, null, null);
        assertEquals(feature.method_16627(this.manager, pos, class_2470.field_11467, null), placer.triedJigsaws,
                "one jigsaw at the position, none for the empty element");
        // A random seeded with 5 and the placer's random give the same next long, which shows that
        // neither placement drew a number.
        assertEquals(new class_5820(5L).method_43055(), random.method_43055(), "no number drawn");
    }

    @Test
    void theTemplateManagerKeepsAtMost256Templates() {
        // After 300 more names pass through the manager, asking for t0 again must return a new
        // object, which shows the first entry was dropped.
        class_3499 first = this.manager.getTemplateOrBlank(class_2960.method_12829("t0"));
        for (int i = 1; i <= 300; i++) {
            this.manager.getTemplateOrBlank(class_2960.method_12829("t" + i));
        }
        assertNotSame(first, this.manager.getTemplateOrBlank(class_2960.method_12829("t0")), "the first was dropped");
    }

    @Test
    void aLoadedTemplateSavesBackInVanillasOrderAndListsABlocksInfosInOrder() {
        class_2487 entityNbt = new class_2487();
        entityNbt.method_10582("id", "minecraft:armor_stand");
        class_2487 withNbt = new class_2487();
        // This entity entry carries an nbt tag, so saving is expected to keep it.
        withNbt.method_10566("pos", list(class_2489.method_23241(0.5), class_2489.method_23241(0.0), class_2489.method_23241(0.5)));
        withNbt.method_10566("blockPos", ints(0, 0, 0));
        withNbt.method_10566("nbt", entityNbt);
        // This entity entry has no nbt tag, and saving is expected to drop it.
        class_2487 withoutNbt = new class_2487();
        withoutNbt.method_10566("pos", list(class_2489.method_23241(1.5), class_2489.method_23241(0.0), class_2489.method_23241(0.5)));
        withoutNbt.method_10566("blockPos", ints(1, 0, 0));
        class_2487 chest = new class_2487();
        chest.method_10582("id", "minecraft:chest");

        class_2487 tag = new class_2487();
        tag.method_10566("size", ints(3, 1, 1));
        tag.method_10566("palette", list(class_2512.method_10686(STONE), class_2512.method_10686(GLOWSTONE)));
        // Palette index 0 is STONE and index 1 is GLOWSTONE; the stone at x 0 carries chest data
        // and the stone at x 2 has none.
        tag.method_10566("blocks", list(block(0, chest, 0, 0, 0), block(1, null, 1, 0, 0), block(0, null, 2, 0, 0)));
        tag.method_10566("entities", list(withNbt, withoutNbt));
        class_3499 template = new class_3499();
        template.method_15183(null, tag);

        // Filtering for STONE lists the plain block at x 2 before the block with chest data at x
        // 0, which is not the load order.
        List<class_3499.class_3501> stones = template.method_15165(class_2338.field_10980, new class_3492(), class_2246.field_10340, false);
        assertEquals(List.of(new class_2338(2, 0, 0), new class_2338(0, 0, 0)), stones.stream().map(class_3499.class_3501::comp_1341).toList(),
                "full cubes first, blocks with data last");

        class_2487 saved = template.method_15175(new class_2487());
        assertEquals(ints(3, 1, 1), saved.method_10554("size", 3));
        // The saved palette reverses the loaded one, so the saved blocks are renumbered: GLOWSTONE
        // becomes 0 and STONE becomes 1.
        assertEquals(list(class_2512.method_10686(GLOWSTONE), class_2512.method_10686(STONE)), saved.method_10554("palette", 10));
        // The saved blocks come in this order: GLOWSTONE at x 1, then plain STONE at x 2, then
        // STONE with chest data at x 0.
        assertEquals(list(block(0, null, 1, 0, 0), block(1, null, 2, 0, 0), block(1, chest, 0, 0, 0)), saved.method_10554("blocks", 10));
        assertEquals(list(withNbt), saved.method_10554("entities", 10), "an entity without data is dropped");
        // Saving writes DataVersion 3955 even though the loaded tag had none.
        assertEquals(3955, saved.method_10550("DataVersion"));
    }
}
