/*
 * Checks chunk and region access during generation: reads outside the height range,
 * post-processing marks stored per section, and reads and writes through a world-gen region. It
 * also covers the post-processing pass over a finished chunk and the cell layout of a 2D static
 * cache. Several tests override one world or region method to count or record calls, then compare
 * those records with expected positions, flags and counts. Post-processing entries pack the local
 * x, y and z of a block into a short within the list for its section.
 */
package dev.evtetec.generator_accelerator.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import dev.evtetec.generator_accelerator.api.patches.GA$StaticCache2DExtern;
import dev.evtetec.generator_accelerator.common.worldgen.GAWorldGenRegionAccess;
import dev.evtetec.generator_accelerator.mixins.common_mixin.accessor.MixinChunkAccessAccessor;
import it.unimi.dsi.fastutil.shorts.ShortArrayList;
import it.unimi.dsi.fastutil.shorts.ShortList;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2818;
import net.minecraft.class_2839;
import net.minecraft.class_2843;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3611;
import net.minecraft.class_3612;
import net.minecraft.class_5539;
import net.minecraft.class_9762;
import net.minecraft.class_9770;
import org.junit.jupiter.api.Test;

class GenerationChunkAccessTest {
    /**
     * Minimum y -64 and height 384 give the valid range -64 to 319, so y -65 and y 320 both lie
     * outside it.
     */
    private static final class_5539 HEIGHT = class_5539.method_39034(-64, 384);
    private static final class_2680 STONE = class_2246.field_10340.method_9564();

    @Test
    void protoChunkReadsVoidAirOutsideItsHeightAndMarksOnlyInsideIt() {
        class_2839 chunk = new class_2839(new class_1923(0, 0), null, null, null, null, HEIGHT, null, null);
        chunk.method_12010(new class_2338(1, -64, 2), STONE, false);
        // Reads outside the height range return the void air state instead of failing, and the
        // fluid there is empty.
        assertSame(class_2246.field_10243.method_9564(), chunk.method_8320(new class_2338(1, -65, 2)));
        assertSame(class_2246.field_10243.method_9564(), chunk.method_8320(new class_2338(1, 320, 2)));
        assertTrue(chunk.method_8316(new class_2338(1, 320, 2)).method_15769());
        assertSame(STONE, chunk.method_8320(new class_2338(1, -64, 2)), "section 0");

        ShortList[] lists = ((MixinChunkAccessAccessor) chunk).ga$getPostProcessing();
        // A mark at y 400 is outside the height range, so no section list gets created.
        chunk.method_12039(new class_2338(0, 400, 0));
        assertTrue(Arrays.stream(lists).allMatch(Objects::isNull));
        chunk.method_12039(new class_2338(1, -60, 2));
        // y -60 is in section 0, and the packed offset is x 1 plus local y 4 shifted by 4 plus z 2
        // shifted by 8: 1 + 64 + 512 = 577.
        assertEquals(ShortList.of((short) 577), lists[0]);
    }

    @Test
    void worldGenRegionFetchesAChunkOnceWritesThroughItAndChecksTheWriteRadius() {
        class_3218 world = new class_3218(HEIGHT);
        int[] fetches = {0};
        // The override counts every chunk fetch that goes through the region, including fetches
        // the region makes itself during reads.
        class_3233 region = new class_3233(world, new class_9770(1), world.method_8392(0, 0)) {
            @Override
            public class_2791 method_8392(int chunkX, int chunkZ) {
                fetches[0]++;
                return super.method_8392(chunkX, chunkZ);
            }
        };
        world.method_8652(new class_2338(17, 64, 3), STONE, 3);
        assertSame(STONE, region.method_8320(new class_2338(17, 64, 3)));
        assertTrue(region.method_8316(new class_2338(20, 70, 5)).method_15769());
        // The two reads fall in the same chunk, so a count of one shows the region keeps that
        // chunk after the first read.
        assertEquals(1, fetches[0], "both reads are in chunk (1, 0)");

        // x -5 is in chunk (-1, 0), inside the region, so the write succeeds and shows up in the
        // backing world.
        assertTrue(region.method_8652(new class_2338(-5, 64, 7), STONE, 3));
        assertSame(STONE, world.method_8320(new class_2338(-5, 64, 7)));

        // x 40 is chunk (2, 0), two chunks from the centre, and is refused; (-1, 1) is one chunk
        // away diagonally and passes. Any level that is not a region always passes.
        assertFalse(GAWorldGenRegionAccess.canWriteWithoutLogging(region, new class_2338(40, 64, 0)));
        assertTrue(GAWorldGenRegionAccess.canWriteWithoutLogging(region, new class_2338(-16, 64, 16)));
        assertTrue(GAWorldGenRegionAccess.canWriteWithoutLogging(world, new class_2338(40, 64, 0)), "not a region");
    }

    @Test
    void postProcessingUpdatesEachMarkedBlockCreatesPendingBlockEntitiesAndUpgradesOnce() {
        List<String> updates = new ArrayList<>();
        class_1937 world = new class_1937(HEIGHT) {
            @Override
            public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
                // Every block update gets recorded as its position and flags, and nothing is
                // written, so the log shows exactly the updates the chunk pass makes.
                updates.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + " flags " + flags);
                return true;
            }
        };
        int[] upgrades = {0};
        // The upgrade hook counts how often the chunk asks for its upgrade during post-processing.
        class_2818 chunk = new class_2818(world, new class_1923(2, -1), new class_2843() {
            @Override
            public void method_12356(class_2818 upgraded) {
                upgrades[0]++;
            }
        });
        chunk.method_12010(new class_2338(33, 18, -13), STONE, false);
        MixinChunkAccessAccessor access = (MixinChunkAccessAccessor) chunk;
        // y 18 lies in section index (18 + 64) >> 4 = 5. The local offsets 33 & 15 = 1, 18 & 15 =
        // 2 and -13 & 15 = 3 pack to 0x321, which points back at the stone placed above.
        access.ga$getPostProcessing()[5] = new ShortArrayList(new short[] {0x321});
        class_2338 blockEntityPos = new class_2338(34, 18, -13);
        access.ga$getPendingBlockEntities().put(blockEntityPos, new class_2487());

        chunk.method_12221();
        // Exactly one update is expected, for the marked block, with flags 20.
        assertEquals(List.of("33,18,-13 flags 20"), updates);
        // After the pass, the marked list is emptied, the pending entry turns into a real block
        // entity, and the upgrade hook has run once.
        assertTrue(access.ga$getPostProcessing()[5].isEmpty());
        assertTrue(chunk.method_12214().containsKey(blockEntityPos));
        assertTrue(access.ga$getPendingBlockEntities().isEmpty());
        assertEquals(1, upgrades[0]);
    }

    @Test
    void postProcessingFlowingWaterSchedulesEachTickAtItsOwnBlock() {
        List<class_2338> scheduled = new ArrayList<>();
        class_1937 world = new class_1937(HEIGHT) {
            @Override
            public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
                scheduled.add(pos);
            }
        };
        class_2818 chunk = new class_2818(world, new class_1923(0, 0), new class_2843());
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                world.method_8652(new class_2338(x, 63, z), STONE, 3);
            }
        }
        class_2680 source = class_3612.field_15910.method_15729(false).method_15759();
        class_2680 flowing5 = class_3612.field_15910.method_15728(5, false).method_15759();
        ShortArrayList marked = new ShortArrayList();
        for (int x : new int[] {6, 10}) {
            // Each flowing level-5 block has a source on its west side, and both sit on the stone
            // floor at y 64.
            world.method_8652(new class_2338(x - 1, 64, x), source, 3);
            world.method_8652(new class_2338(x, 64, x), flowing5, 3);
            chunk.method_12010(new class_2338(x, 64, x), flowing5, false);
            // World y 64 is local y 0, so the packed short is just local x with local z = x
            // shifted by 8.
            marked.add((short) (x | x << 8));
        }
        ((MixinChunkAccessAccessor) chunk).ga$getPostProcessing()[chunk.method_31602(64)] = marked;
        // Clearing drops the ticks scheduled by the setup placements, so only ticks from
        // post-processing remain.
        scheduled.clear();

        chunk.method_12221();
        Set<String> ticks = scheduled.stream().map(pos -> pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260())
                .collect(Collectors.toSet());
        // Storing the positions in a set ignores order and repeats. The west neighbours do not
        // appear because they already hold the sources.
        assertEquals(Set.of("6,64,6", "7,64,6", "6,64,5", "6,64,7", "10,64,10", "11,64,10", "10,64,9", "10,64,11"), ticks,
                "each marked block and each block it spread to");
    }

    @Test
    @SuppressWarnings("unchecked")
    void staticCache2DHoldsEveryValueAtItsCellAndVisitsThemXMajor() {
        // Centre (5, -3) with radius 2 covers x 3 to 7 and z -5 to -1, 25 cells in all, each
        // filled from the function.
        class_9762<Integer> cache = class_9762.create(5, -3, 2, (x, z) -> x * 100 + z);
        List<Integer> expected = new ArrayList<>();
        for (int x = 3; x <= 7; x++) {
            for (int z = -5; z <= -1; z++) {
                assertEquals(x * 100 + z, cache.get(x, z));
                expected.add(x * 100 + z);
            }
        }
        List<Integer> visited = new ArrayList<>();
        // The visit order has to equal the x-outer, z-inner order of the loop above.
        cache.method_60484(visited::add);
        assertEquals(expected, visited);
        GA$StaticCache2DExtern<Integer> flat = (GA$StaticCache2DExtern<Integer>) cache;
        // The direct index for (6, -2) must reach the value 6 * 100 - 2 = 598 through the fast
        // getter.
        assertEquals(598, flat.ga$getFast(flat.ga$getIndex(6, -2)));
        // The 25 cells take 40 slots, so each row of 5 has space beyond its width.
        assertEquals(40, flat.ga$getRawData().length, "5 rows of 8");
    }
}
