/*
 * Replaces the generation method of the target CrystalSpikeFeature class. method_13151 checks the
 * origin and derives a radius, a lean and a height from the random source. It then runs
 * ga$placeSpike, which sweeps a shrinking disc for each layer, calls ga$calciteBloom around each
 * disc cell and records leaned positions in trigList. ga$placeCrystals then gives the surviving
 * entries crystalState, copies them into clusterPos and surrounds some of them with cluster
 * states. All scratch positions come from per-thread mutable fields that these methods share.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.compats.galosphere;

import dev.evtetec.generator_accelerator.common.features.compat.galosphere.GACrystalSpikeConfigAccessors;
import dev.evtetec.generator_accelerator_native_raw.structures.NativeBlockPosTracker;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3612;
import net.minecraft.class_5281;
import net.minecraft.class_5542;
import net.minecraft.class_5726;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_5932;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

/**
 * The target is named by a string path and remapping is off, so every method name used here is
 * taken exactly as written.
 */
@Mixin(targets = "net/orcinus/galosphere/world/gen/features/CrystalSpikeFeature", remap = false)
public abstract class Galosphere$CrystalSpikeFeatureMixin {

    /**
     * Cached once because values() returns a new array on each call, and it is only read
     * afterward.
     */
    @Unique private static final class_2350[] GA$DIRECTIONS = class_2350.values();
    /**
     * Built once at class initialisation and reused by every ga$calciteBloom write.
     */
    @Unique private static final class_2680 GA$CALCITE = class_2246.field_27114.method_9564();
    /**
     * Each thread gets its own mutable scratch positions, and each thread reuses them across
     * calls, so no code may keep a reference after the method that filled it.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$PLACE_SIDE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$SPIKE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$SPIKE_SCAN_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$SPIKE_SIDE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$SPIKE_TRIG_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    /**
     * ga$calciteBloom has its own pair because it runs inside ga$placeSpike's loops. Sharing
     * GA$SPIKE_POS would overwrite the disc position that ga$placeSpike reads right after the
     * call.
     */
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$BLOOM_POS = ThreadLocal.withInitial(class_2338.class_2339::new);
    @Unique private static final ThreadLocal<class_2338.class_2339> GA$BLOOM_SIDE_POS = ThreadLocal.withInitial(class_2338.class_2339::new);

    /**
     * Replaces the target body outright. Returns true only when the spike recorded at least one
     * position and ga$placeCrystals then wrote at least one crystal.
     */
    @Overwrite(remap = false)
    public boolean method_13151(class_5821<?> context) {
        class_5281 world = context.method_33652();
        class_2338 blockPos = context.method_33655();
        class_5819 random = context.method_33654();
        Object config = context.method_33656();
        // The accessors are obtained from the config object, and each getter below receives that
        // same object again.
        GACrystalSpikeConfigAccessors accessors = GACrystalSpikeConfigAccessors.of(config);
        class_5932 caveSurface = accessors.crystalDirection(config);
        class_2350 direction = caveSurface.method_34379();
        class_2350 opposite = direction.method_10153();
        // The support position is the origin shifted by one step of opposite.
        class_2338.class_2339 supportCheck = GA$PLACE_SIDE_POS.get();
        supportCheck.method_10103(
                blockPos.method_10263() + opposite.method_10148(),
                blockPos.method_10264() + opposite.method_10164(),
                blockPos.method_10260() + opposite.method_10165());
        // Stops before any world write unless the support position passes class_5726::method_33389
        // and the origin state carries tag class_3481.field_25806.
        if (!world.method_16358(supportCheck, class_5726::method_33389)
                || !world.method_8320(blockPos).method_26164(class_3481.field_25806)) {
            return false;
        }

        int radiusCheck = accessors.xzRadius(config).method_35008(random) + 1;
        // ga$placeSpike maps the values 0 to 3 to lean angles and throws for any other value.
        int randomChance = random.method_43048(4);
        int stepHeight = radiusCheck + 14 + class_3532.method_15395(random, 10, 14);
        // Worked example: an xzRadius sample of 2 gives radiusCheck 3. With a method_15395 sample
        // of 12, stepHeight is 3 + 14 + 12 = 29 and expectedPositions is max(16, 9 * 29 >> 1) =
        // 130.
        int expectedPositions = Math.max(16, (radiusCheck * radiusCheck * Math.max(1, stepHeight)) >> 1);
        // trigList is closed by try-with-resources and clusterPos by the inner finally. Both
        // trackers are therefore closed on every return, and also when an exception escapes, such
        // as the IllegalStateException from the lean switch.
        try (NativeBlockPosTracker trigList = new NativeBlockPosTracker(expectedPositions)) {
            NativeBlockPosTracker clusterPos = new NativeBlockPosTracker(expectedPositions);
            try {
                if (ga$placeSpike(world, blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260(),
                        radiusCheck, stepHeight, randomChance, trigList, direction, random)) {
                    return ga$placeCrystals(world, random, accessors.crystalState(config), accessors.clusterState(config),
                            accessors.glintedCluster(config), accessors.glintedClusterChance(config),
                            trigList, clusterPos, false);
                }
                return false;
            } finally {
                clusterPos.close();
            }
        }
    }

    /**
     * Works in two passes. First, each recorded trigList entry that contains still reports and
     * that still passes method_33389 gets crystalState with flag 3 and is added to clusterPos.
     * Then clusterPos entries are decorated. The flag argument is passed in as false and becomes
     * true once any crystal is written.
     */
    @Unique
    private boolean ga$placeCrystals(class_5281 world, class_5819 random, class_2680 crystalState,
                                     class_2680 clusterState, class_2680 glintedCluster, float glintedClusterChance,
                                     NativeBlockPosTracker trigList, NativeBlockPosTracker clusterPos, boolean flag) {
        class_2338.class_2339 pos = GA$SPIKE_POS.get();
        int trigCount = trigList.recordedSize();
        for (int i = 0; i < trigCount; i++) {
            trigList.getRecorded(i, pos);
            // contains is checked again because ga$placeSpike can remove a position after adding
            // it. The world test is repeated because ga$calciteBloom or earlier iterations may
            // have written there since the position was recorded.
            if (trigList.contains(pos) && world.method_16358(pos, class_5726::method_33389)) {
                world.method_8652(pos, crystalState, 3);
                clusterPos.add(pos);
                flag = true;
            }
        }

        class_2338.class_2339 relative = GA$SPIKE_SIDE_POS.get();
        class_2338.class_2339 cluster = GA$SPIKE_SCAN_POS.get();
        int clusterCount = clusterPos.recordedSize();
        for (int i = 0; i < clusterCount; i++) {
            clusterPos.getRecorded(i, cluster);
            // An entry is decorated only when method_43048(6) returns 0 and the block still equals
            // crystalState. The random draw happens only for entries that pass contains.
            if (clusterPos.contains(cluster)
                    && random.method_43048(6) == 0
                    && world.method_8320(cluster).equals(crystalState)) {
                int x = cluster.method_10263();
                int y = cluster.method_10264();
                int z = cluster.method_10260();
                for (int dirIndex = 0; dirIndex < GA$DIRECTIONS.length; dirIndex++) {
                    class_2350 direction = GA$DIRECTIONS[dirIndex];
                    // Each direction gets its own method_43056 draw, so a chosen crystal decorates
                    // a random subset of the neighbours that pass method_33014.
                    if (random.method_43056()) {
                        relative.method_10103(x + direction.method_10148(), y + direction.method_10164(),
                                z + direction.method_10165());
                        if (world.method_16358(relative, class_5726::method_33014)) {
                            // clusterState is used when the float draw exceeds
                            // glintedClusterChance, otherwise glintedCluster. With a chance of
                            // 0.25, a draw of 0.1 picks glintedCluster and a draw of 0.6 picks
                            // clusterState.
                            class_2680 state = random.method_43057() > glintedClusterChance ? clusterState : glintedCluster;
                            // The written state takes property field_27087 from the offset
                            // direction, and field_27086 from whether the fluid at the target is
                            // class_3612.field_15910.
                            world.method_8652(relative,
                                    state.method_11657(
                                            class_5542.field_27087, direction)
                                            .method_11657(class_5542.field_27086,
                                                    world.method_8316(relative).method_15772() == class_3612.field_15910),
                                    3);
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Layer y sweeps a disc of radius startRadius - y / 2 centred on (baseX, baseZ) at baseY. For
     * each disc cell it records a point moved y blocks vertically and y times the lean's cosine
     * and sine horizontally, with all three offsets negated when direction is field_11036. Returns
     * true if any point was recorded, unless the field_11033 or field_11036 branch returns early.
     */
    @Unique
    private boolean ga$placeSpike(class_1936 world, int baseX, int baseY, int baseZ, int startRadius, int height,
                                  int randomChance, NativeBlockPosTracker crystalPos, class_2350 direction, class_5819 random) {
        // Ends the field_11033 recursion, which halves startRadius each time: 5 gives 2, then 1,
        // then 0, which returns false here.
        if (startRadius < 1) {
            return false;
        }
        // Horizontal lean angle of the spike
        float delta = switch (randomChance) {
            case 0 -> 2.617994f;
            case 1 -> 5.759587f;
            case 2 -> 0.5235988f;
            case 3 -> 3.6651917f;
            default -> throw new IllegalStateException("Unexpected value: " + randomChance);
        };

        float cosDelta = class_3532.method_15362(delta);
        float sinDelta = class_3532.method_15374(delta);
        boolean up = direction == class_2350.field_11036;
        int directionStepX = direction.method_10148();
        int directionStepY = direction.method_10164();
        int directionStepZ = direction.method_10165();
        boolean flag = false;
        // pos, scan and side share their thread-local objects with ga$placeCrystals, which runs
        // only after this method has returned.
        class_2338.class_2339 pos = GA$SPIKE_POS.get();
        class_2338.class_2339 scan = GA$SPIKE_SCAN_POS.get();
        class_2338.class_2339 side = GA$SPIKE_SIDE_POS.get();
        class_2338.class_2339 trig = GA$SPIKE_TRIG_POS.get();
        for (int y = 0; y < height; y++) {
            // The radius drops by one every two layers and turns negative once y / 2 exceeds
            // startRadius, which leaves the x loop empty. With startRadius 3, layers 0 to 7 use
            // radii 3, 3, 2, 2, 1, 1, 0, 0, and layers 8 and above add nothing.
            int radius = startRadius - y / 2;
            int radiusSq = radius * radius;
            float cosOffset = cosDelta * y;
            float sinOffset = sinDelta * y;
            float trigOffsetX = up ? -cosOffset : cosOffset;
            float trigOffsetY = up ? -y : y;
            float trigOffsetZ = up ? -sinOffset : sinOffset;
            for (int x = -radius; x <= radius; x++) {
                int xSq = x * x;
                for (int z = -radius; z <= radius; z++) {
                    // Only cells inside the circle are used: at radius 2, cell (1, 2) gives 1 + 4
                    // = 5 > 4 and is skipped.
                    if (xSq + z * z > radiusSq) {
                        continue;
                    }
                    // Every layer's disc starts at baseY; the layer number only enters through the
                    // lean offsets applied to trig.
                    pos.method_10103(baseX + x, baseY, baseZ + z);
                    // When the cell below passes method_33389, the whole spike restarts one block
                    // lower with half the radius, and the recursive result replaces this call's
                    // result. Positions already added to crystalPos stay there.
                    if (direction == class_2350.field_11033) {
                        side.method_10103(pos.method_10263(), pos.method_10264() - 1, pos.method_10260());
                        if (world.method_16358(side, class_5726::method_33389)) {
                            return ga$placeSpike(world, baseX, baseY - 1, baseZ, startRadius / 2, height, randomChance,
                                    crystalPos, direction, random);
                        }
                    } else if (up) {
                        // scan climbs up to 10 blocks while the block above passes method_33389,
                        // and pos moves to where the climb stopped. If the block above still
                        // passes after 10 steps, the spike is abandoned with false.
                        scan.method_10101(pos);
                        for (int i = 0; i < 10; i++) {
                            side.method_10103(scan.method_10263(), scan.method_10264() + 1, scan.method_10260());
                            if (!world.method_16358(side, class_5726::method_33389)) {
                                break;
                            }
                            scan.method_10098(class_2350.field_11036);
                        }
                        pos.method_10101(scan);
                        side.method_10103(pos.method_10263(), pos.method_10264() + 1, pos.method_10260());
                        if (world.method_16358(side, class_5726::method_33389)) {
                            return false;
                        }
                    }
                    // side is the disc cell moved one step along direction, and it centres a
                    // calcite bloom sized from the current layer radius.
                    side.method_10103(
                            pos.method_10263() + directionStepX,
                            pos.method_10264() + directionStepY,
                            pos.method_10260() + directionStepZ);
                    ga$calciteBloom(world, side, radius);
                    trig.method_10103(
                            class_3532.method_15375(pos.method_10263() + trigOffsetX),
                            class_3532.method_15375(pos.method_10264() + trigOffsetY),
                            class_3532.method_15375(pos.method_10260() + trigOffsetZ));
                    // A leaned point that passes method_33389 is recorded. One that fails is
                    // removed, so a later layer can cancel a point that an earlier layer recorded.
                    if (world.method_16358(trig, class_5726::method_33389)) {
                        crystalPos.add(trig.method_10062());
                        flag = true;
                    } else {
                        crystalPos.remove(trig);
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Scans (2r+1) by (2r+1) columns, five blocks tall, around blockPos, with r = crystalRadius >>
     * 2. Radius 5 gives a 3 by 3 by 5 box, and any radius below 4 gives a single 5-block column.
     * Returns true if any block was written.
     */
    @Unique
    private boolean ga$calciteBloom(class_1936 world, class_2338 blockPos, int crystalRadius) {
        int radius = crystalRadius >> 2;
        boolean flag = false;
        class_2338.class_2339 pos = GA$BLOOM_POS.get();
        class_2338.class_2339 side = GA$BLOOM_SIDE_POS.get();
        int baseX = blockPos.method_10263();
        int baseY = blockPos.method_10264();
        int baseZ = blockPos.method_10260();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -2; y <= 2; y++) {
                    pos.method_10103(baseX + x, baseY + y, baseZ + z);
                    // Only blocks carrying class_3481.field_25806, the same tag required at the
                    // spike origin, are candidates.
                    if (!world.method_8320(pos).method_26164(class_3481.field_25806)) {
                        continue;
                    }
                    for (int i = 0; i < GA$DIRECTIONS.length; i++) {
                        class_2350 direction = GA$DIRECTIONS[i];
                        side.method_10103(
                                pos.method_10263() + direction.method_10148(),
                                pos.method_10264() + direction.method_10164(),
                                pos.method_10260() + direction.method_10165());
                        // The first neighbour that passes method_33389 triggers a GA$CALCITE write
                        // with flag 2, and the break skips the block's remaining neighbours.
                        if (world.method_16358(side, class_5726::method_33389)) {
                            world.method_8652(pos, GA$CALCITE, 2);
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }
}
