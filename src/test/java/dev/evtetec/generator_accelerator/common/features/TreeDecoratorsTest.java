/*
 * Compares tree decorators with hand-written copies of vanilla's bodies. For each seed, both
 * versions run on the same region, log set and leaf set with a fresh random seeded alike. The list
 * of recorded placements plus the next random long must match, so positions, states, order and
 * number of draws all agree. The fixture is a six-block trunk at x 8, z 8 from y 64 to 69, with a
 * 5x5 ring of 24 leaves at y 68 around it. The glow berry test swaps the logs for a single one.
 */
package dev.evtetec.generator_accelerator.common.features;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.class_156;
import net.minecraft.class_2246;
import net.minecraft.class_2282;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3233;
import net.minecraft.class_4651;
import net.minecraft.class_4660;
import net.minecraft.class_4661;
import net.minecraft.class_4662;
import net.minecraft.class_4664;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5863;
import net.minecraft.class_7389;
import net.potionstudios.biomeswevegone.world.level.levelgen.feature.treedecorators.GlowBerryDecorator;
import org.junit.jupiter.api.Test;

class TreeDecoratorsTest {
    private static final class_2680 LOG = class_2246.field_10340.method_9564();
    private final class_3233 region = FeatureWorlds.floorRegion();
    private final Set<class_2338> logs = new HashSet<>();
    private final Set<class_2338> leaves = new HashSet<>();

    /**
     * The blocks are added both to the sets and to the region, so the decorators' emptiness checks
     * see the trunk and leaves as occupied. JUnit builds a new instance for each test, so clearing
     * the logs in one test does not affect another.
     */
    TreeDecoratorsTest() {
        for (int y = 64; y < 70; y++) {
            this.logs.add(new class_2338(8, y, 8));
            this.region.method_8652(new class_2338(8, y, 8), LOG, 3);
        }
        for (int x = 6; x <= 10; x++) {
            for (int z = 6; z <= 10; z++) {
                if (x != 8 || z != 8) {
                    this.leaves.add(new class_2338(x, 68, z));
                    this.region.method_8652(new class_2338(x, 68, z), class_2246.field_10503.method_9564(), 3);
                }
            }
        }
    }

    /** What the decorator sets, as "x,y,z state", and the next draw after it. */
    private List<String> run(long seed, Consumer<class_4662.class_7402> decorate) {
        List<String> set = new ArrayList<>();
        class_5820 random = new class_5820(seed);
        // The consumer only records each placement as text, in order, so two lists can be compared
        // with simple equality.
        decorate.accept(new class_4662.class_7402(this.region, (pos, state) -> set.add(pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + " " + state),
                random, this.logs, this.leaves, Set.of()));
        // The next long is appended to expose any difference in how many draws the decorator used.
        set.add("next " + random.method_43055());
        return set;
    }

    private static class_2338 offset(class_2338 pos, class_2350 direction, int steps) {
        // The direction's unit step is scaled by steps on each axis; for example, a direction of
        // (0, -1, 0) with 2 steps gives (0, -2, 0).
        return pos.method_10069(direction.method_10148() * steps, direction.method_10164() * steps, direction.method_10165() * steps);
    }

    @Test
    void decoratorsSetTheBlocksVanillasSetForTheSeed() {
        for (long seed = 0; seed < 4; seed++) {
            assertEquals(this.run(seed, this::vanillaTrunkVine), this.run(seed, new class_4664()::method_23469), "trunk vine");
            assertEquals(this.run(seed, g -> this.vanillaLeaveVine(g, 0.5F)), this.run(seed, new class_4661(0.5F)::method_23469), "leave vine");
            assertEquals(this.run(seed, g -> this.vanillaCocoa(g, 0.9F)), this.run(seed, new class_4660(0.9F)::method_23469), "cocoa");
            // This provider draws a boolean for every state it supplies, so the comparison also
            // checks when that draw happens relative to the others.
            class_4651 provider = new class_4651() {
                @Override
                public class_2680 method_23455(class_5819 random, class_2338 pos) {
                    return random.method_43056() ? class_2246.field_10171.method_9564() : LOG;
                }
            };
            List<class_2350> directions = List.of(class_2350.field_11033, class_2350.field_11043, class_2350.field_11034);
            assertEquals(this.run(seed, g -> this.vanillaAttached(g, 0.6F, 1, 0, provider, 1, directions)),
                    this.run(seed, new class_7389(0.6F, 1, 0, provider, 1, directions)::method_23469), "attached to leaves");
        }
    }

    @Test
    void glowBerriesHangUnderLogsWithAirBelowUpToTheLength() {
        // Returning 1.0 for every probability makes each chance check pass, so the placed blocks
        // are fixed apart from the tip's age.
        class_5863 always = new class_5863() {
            @Override
            public float method_33920(class_5819 random) {
                return 1.0F;
            }
        };
        this.logs.clear();
        // One log at y 70 with air below, so the vine hangs down from y 69.
        this.logs.add(new class_2338(3, 70, 3));
        List<String> set = this.run(0, new GlowBerryDecorator(always, FeatureWorlds.uniform(3, 3), always)::method_23469);
        // Every block above the tip is this state, with the boolean property field_28716 set to
        // true.
        class_2680 plant = class_2246.field_28676.method_9564().method_11657(class_2741.field_28716, true);
        assertEquals("3,69,3 " + plant, set.get(0));
        assertEquals("3,68,3 " + plant, set.get(1));
        // The tip's age comes from a draw, so only the text before and after the age is checked.
        assertEquals(true, set.get(2).startsWith("3,67,3 Block{minecraft:cave_vines}[age=") && set.get(2).endsWith(",berries=true]"), "the tip, with berries and an age: " + set.get(2));
        // Four entries: three blocks, then the next-long line.
        assertEquals(4, set.size());
    }

    // Vanilla's bodies, as the reference.

    private void vanillaTrunkVine(class_4662.class_7402 generator) {
        class_5819 random = generator.method_43320();
        for (class_2338 pos : generator.method_43321()) {
            // The int draw comes first in each condition, so it is consumed on every side of every
            // log whether or not that side is empty. It passes for 1 or 2 out of 0 to 2, a
            // two-in-three chance.
            if (random.method_43048(3) > 0 && generator.method_43317(pos.method_10069(-1, 0, 0))) generator.method_43319(pos.method_10069(-1, 0, 0), class_2541.field_11702);
            if (random.method_43048(3) > 0 && generator.method_43317(pos.method_10069(1, 0, 0))) generator.method_43319(pos.method_10069(1, 0, 0), class_2541.field_11696);
            if (random.method_43048(3) > 0 && generator.method_43317(pos.method_10069(0, 0, -1))) generator.method_43319(pos.method_10069(0, 0, -1), class_2541.field_11699);
            if (random.method_43048(3) > 0 && generator.method_43317(pos.method_10069(0, 0, 1))) generator.method_43319(pos.method_10069(0, 0, 1), class_2541.field_11706);
        }
    }

    private void vanillaLeaveVine(class_4662.class_7402 generator, float probability) {
        class_5819 random = generator.method_43320();
        for (class_2338 pos : generator.method_43322()) {
            // A float draw below the probability, followed by an empty side, starts a hanging vine
            // from that side of the leaf.
            if (random.method_43057() < probability && generator.method_43317(pos.method_10069(-1, 0, 0))) this.hang(pos.method_10069(-1, 0, 0), class_2541.field_11702, generator);
            if (random.method_43057() < probability && generator.method_43317(pos.method_10069(1, 0, 0))) this.hang(pos.method_10069(1, 0, 0), class_2541.field_11696, generator);
            if (random.method_43057() < probability && generator.method_43317(pos.method_10069(0, 0, -1))) this.hang(pos.method_10069(0, 0, -1), class_2541.field_11699, generator);
            if (random.method_43057() < probability && generator.method_43317(pos.method_10069(0, 0, 1))) this.hang(pos.method_10069(0, 0, 1), class_2541.field_11706, generator);
        }
    }

    /**
     * Sets the first block, then continues downward while the space is empty, for at most 4 more
     * blocks, so one vine is at most 5 blocks long.
     */
    private void hang(class_2338 pos, net.minecraft.class_2746 face, class_4662.class_7402 generator) {
        generator.method_43319(pos, face);
        pos = pos.method_10069(0, -1, 0);
        for (int i = 4; generator.method_43317(pos) && i > 0; --i) {
            generator.method_43319(pos, face);
            pos = pos.method_10069(0, -1, 0);
        }
    }

    private void vanillaCocoa(class_4662.class_7402 generator, float probability) {
        class_5819 random = generator.method_43320();
        // One float draw decides whether any cocoa is placed at all. This draw happens even when
        // there are no logs, because the emptiness check comes second.
        if (random.method_43057() >= probability || generator.method_43321().isEmpty()) {
            return;
        }
        // Only logs at most 2 above the first log qualify; with logs from y 64 to 69, those are y
        // 64, 65 and 66.
        int bottom = generator.method_43321().get(0).method_10264();
        for (class_2338 pos : generator.method_43321()) {
            if (pos.method_10264() - bottom > 2) {
                continue;
            }
            for (class_2350 direction : List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)) {
                // The pod goes on the side opposite its facing, so a pod facing this direction
                // sits one block away and faces back toward the trunk.
                class_2338 target = offset(pos, direction.method_10153(), 1);
                if (random.method_43057() <= 0.25F && generator.method_43317(target)) {
                    // The age draw happens only when a pod is actually placed, so skipped pods use
                    // up just the chance draw.
                    generator.method_43318(target, class_2246.field_10302.method_9564().method_11657(class_2282.field_10779, random.method_43048(3)).method_11657(class_2282.field_11177, direction));
                }
            }
        }
    }

    private void vanillaAttached(class_4662.class_7402 generator, float probability, int radiusXZ, int radiusY, class_4651 provider, int requiredEmpty, List<class_2350> directions) {
        Set<class_2338> excluded = new HashSet<>();
        class_5819 random = generator.method_43320();
        // Both versions read the same leaf set object, so the copy starts in the same order before
        // the seeded shuffle.
        ObjectArrayList<class_2338> shuffled = new ObjectArrayList<>(generator.method_43322());
        class_156.method_43028(shuffled, random);
        for (class_2338 pos : shuffled) {
            // A direction is drawn for every leaf, before the exclusion and chance checks.
            class_2350 direction = directions.get(random.method_43048(directions.size()));
            class_2338 target = offset(pos, direction, 1);
            // If the target is excluded, the float draw is skipped because of short-circuit
            // evaluation, which changes every later draw.
            if (excluded.contains(target) || !(random.method_43057() < probability)) {
                continue;
            }
            boolean empty = true;
            // The first requiredEmpty blocks along the direction must all be empty, and the check
            // stops at the first occupied one.
            for (int i = 1; i <= requiredEmpty && empty; i++) {
                empty = generator.method_43317(offset(pos, direction, i));
            }
            if (!empty) {
                continue;
            }
            // With a horizontal radius of 1 and a vertical radius of 0, this excludes the 3x1x3
            // box of 9 positions around the target from later placements.
            for (class_2338 p : class_2338.method_10097(target.method_10069(-radiusXZ, -radiusY, -radiusXZ), target.method_10069(radiusXZ, radiusY, radiusXZ))) {
                excluded.add(p);
            }
            // The provider's own draw happens only here, after a placement has passed every check.
            generator.method_43318(target, provider.method_23455(random, target));
        }
    }
}
