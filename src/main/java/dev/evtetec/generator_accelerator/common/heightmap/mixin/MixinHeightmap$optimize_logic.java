/*
 * Replaces the heightmap's single-block update and its whole-chunk priming, keeping the same
 * stored data in field_13192. The constructor hook caches the chunk's minimum build height and the
 * type ordinal. method_12597 uses these to adjust one column when one block changes, testing
 * blocks through an inlined switch instead of the stored predicate. method_16684 fills heightmaps
 * for a chunk by scanning each of the 256 columns downward, skipping any section for which
 * method_38292 is true. A set holding exactly the four feature types is routed to a hard-coded
 * single pass.
 */
package dev.evtetec.generator_accelerator.common.heightmap.mixin;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_6490;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2902.class)
public abstract class MixinHeightmap$optimize_logic {

    /**
     * Heights in field_13192 are stored relative to this value, so method_12597 adds it on reads
     * and subtracts it on writes.
     */
    @Unique private int ga$minBuildHeight;
    /**
     * Chooses the branch in ga$isOpaque; it is set once at the end of construction.
     */
    @Unique private int ga$typeOrdinal;

    @Final @Shadow private Predicate<class_2680> field_13193;
    @Final @Shadow private class_2791 field_13191;
    @Final @Shadow private class_6490 field_13192;

    @Shadow private static int method_12595(int x, int z) { return 0; }

    /**
     * Injected at RETURN, so both cached values are in place before any update call can read them.
     */
    @Inject(method = "<init>(Lnet/minecraft/class_2791;Lnet/minecraft/class_2902$class_2903;)V", at = @At("RETURN"))
    private void ga$cacheMinBuildHeight(class_2791 levelChunkAccess, class_2902.class_2903 type, CallbackInfo ci) {
        this.ga$minBuildHeight = levelChunkAccess.method_31607();
        this.ga$typeOrdinal = type.ordinal();
    }

    @Overwrite
    public boolean method_12597(int i, int j, int k, class_2680 blockState) {
        int index = method_12595(i, k);
        int minY = this.ga$minBuildHeight;
        // The absolute height is the first free y above the column's top counted block. For
        // example, minY -64 and a stored value of 130 give currentTop 66, with the top block at y
        // 65.
        int currentTop = this.field_13192.method_15211(index) + minY;

        // A change two or more blocks below the top block cannot move the top. With currentTop 66,
        // a change at j = 64 returns false here.
        if (j <= currentTop - 2) {
            return false;
        }

        if (ga$isOpaque(blockState)) {
            // A counted block at or above currentTop raises the height to j + 1. For example, j =
            // 70 with minY -64 stores 135. A counted block at currentTop - 1 is already the top,
            // so nothing changes.
            if (j >= currentTop) {
                this.field_13192.method_15210(index, (j + 1) - minY);
                return true;
            }
            return false;
        } else {
            // A block that is not counted only matters when it replaces the current top block. In
            // that case the column is rescanned downward from j - 1 for the next counted block.
            if (currentTop - 1 != j) {
                return false;
            }

            for (int y = j - 1; y >= minY; --y) {
                int sectionIndex = this.field_13191.method_31602(y);
                class_2826 levelChunkSection = this.field_13191.method_38259(sectionIndex);

                if (levelChunkSection.method_38292()) {
                    // When method_38292 is true for a section, the whole section is skipped: y
                    // jumps to the section's lowest block, and the loop's decrement moves it into
                    // the section below.
                    y = this.field_13191.method_31604(sectionIndex) << 4;
                    continue;
                }

                // The section coordinate shifted left by 4 is the block y of the section's bottom
                // layer. y & 15 then gives the layer inside the section, including for negative y
                // (for example, -1 & 15 is 15).
                int sectionBottom = this.field_13191.method_31604(sectionIndex) << 4;
                for (; y >= sectionBottom; --y) {
                    class_2680 blockState2 = levelChunkSection.method_12254(i, y & 15, k);

                    if (ga$isOpaque(blockState2)) {
                        this.field_13192.method_15210(index, (y + 1) - minY);
                        return true;
                    }
                }
                // the outer loop's decrement then lands on the top block of the section below
                y = sectionBottom;
            }

            // No counted block was found down to minY, so the stored relative height is 0, meaning
            // absolute height minY.
            this.field_13192.method_15210(index, 0);
            return true;
        }
    }

    /**
     * Inlines the predicate of this heightmap's type, selected by the type's ordinal.
     */
    @Unique
    private boolean ga$isOpaque(class_2680 blockState) {
        // Any ordinal other than 0 to 5 falls back to the heightmap's own stored predicate, so
        // those types keep their original test.
        return switch (ga$typeOrdinal) {
            case 0, 1 -> !blockState.method_26215();
            case 2, 3 -> blockState.method_51366();
            case 4 -> blockState.method_51366() || !blockState.method_26227().method_15769();
            case 5 -> (blockState.method_51366() || !blockState.method_26227().method_15769()) && !(blockState.method_26204() instanceof class_2397);
            default -> this.field_13193.test(blockState);
        };
    }

    @Overwrite
    public static void method_16684(class_2791 chunkAccess, Set<class_2902.class_2903> set) {
        // An empty set returns before any heightmap is fetched or written.
        int n = set.size();
        if (n == 0) {
            return;
        }

        // The four feature heightmaps together get a specialized single pass.
        if (bts$isFeatureHeightmapSet(set)) {
            bts$primeFeatureHeightmaps(chunkAccess);
            return;
        }

        // The heightmaps and predicates are kept in parallel arrays in the set's iteration order,
        // and bit m of the mask tracks entry m.
        class_2902[] heightmaps = new class_2902[n];
        @SuppressWarnings("unchecked")
        Predicate<class_2680>[] predicates = new Predicate[n];
        int i = 0;
        for (class_2902.class_2903 type : set) {
            heightmaps[i] = chunkAccess.method_12032(type);
            predicates[i] = type.method_16402();
            i++;
        }
        int highestY = chunkAccess.method_12031() + 16;
        int minY = chunkAccess.method_31607();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Every heightmap starts out unset; for example, n = 3 gives 0b111.
                int remaining = (1 << n) - 1;

                for (int y = highestY - 1; y >= minY; y--) {
                    int sectionIndex = chunkAccess.method_31602(y);
                    class_2826 levelChunkSection = chunkAccess.method_38259(sectionIndex);

                    if (levelChunkSection.method_38292()) {
                        y = chunkAccess.method_31604(sectionIndex) << 4;
                        continue;
                    }

                    class_2680 blockState = levelChunkSection.method_12254(x, y & 15, z);
                    // States for which method_26215 is true are skipped before any predicate is
                    // tested, so they never set a height.
                    if (blockState.method_26215()) {
                        continue;
                    }

                    for (int m = 0; m < n; m++) {
                        // The highest block a predicate accepts sets that heightmap to y + 1.
                        // Clearing its bit stops lower blocks from overwriting it.
                        if ((remaining & (1 << m)) != 0 && predicates[m].test(blockState)) {
                            heightmaps[m].method_12602(x, z, y + 1);
                            remaining &= ~(1 << m);
                        }
                    }

                    // The column scan stops as soon as every heightmap has a height, rather than
                    // walking down to minY.
                    if (remaining == 0) {
                        break;
                    }
                }

                // Heightmaps that found no accepted block in the column get minY.
                if (remaining != 0) {
                    for (int m = 0; m < n; m++) {
                        if ((remaining & (1 << m)) != 0) {
                            heightmaps[m].method_12602(x, z, minY);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when {@code set} is exactly the four feature heightmaps, which are primed
     * with a specialized pass. Otherwise the generic loop is used.
     */
    @Unique private static boolean bts$isFeatureHeightmapSet(Set<class_2902.class_2903> set) {
        return set.size() == 4
                && set.contains(class_2902.class_2903.field_13197)
                && set.contains(class_2902.class_2903.field_13203)
                && set.contains(class_2902.class_2903.field_13200)
                && set.contains(class_2902.class_2903.field_13202);
    }

    /**
     * Single-pass priming for the four feature heightmaps, tracking which of them
     * are still unset in a bit mask.
     */
    @Unique private static void bts$primeFeatureHeightmaps(class_2791 chunkAccess) {
        // The four predicates and heightmaps are looked up once per call instead of once per
        // block. The bits are 0b0001 for field_13197, 0b0010 for field_13203, 0b0100 for
        // field_13200 and 0b1000 for field_13202.
        final Predicate<class_2680> mb = class_2902.class_2903.field_13197.method_16402();
        final Predicate<class_2680> mbnl = class_2902.class_2903.field_13203.method_16402();
        final Predicate<class_2680> of = class_2902.class_2903.field_13200.method_16402();
        final Predicate<class_2680> ws = class_2902.class_2903.field_13202.method_16402();

        final class_2902 hMb = chunkAccess.method_12032(class_2902.class_2903.field_13197);
        final class_2902 hMbnl = chunkAccess.method_12032(class_2902.class_2903.field_13203);
        final class_2902 hOf = chunkAccess.method_12032(class_2902.class_2903.field_13200);
        final class_2902 hWs = chunkAccess.method_12032(class_2902.class_2903.field_13202);

        final int highestY = chunkAccess.method_12031() + 16;
        final int minY = chunkAccess.method_31607();

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int remaining = 0b1111;

                for (int y = highestY - 1; y >= minY; y--) {
                    int sectionIndex = chunkAccess.method_31602(y);
                    class_2826 section = chunkAccess.method_38259(sectionIndex);

                    if (section.method_38292()) {
                        y = chunkAccess.method_31604(sectionIndex) << 4;
                        continue;
                    }

                    class_2680 state = section.method_12254(x, y & 15, z);
                    if (state.method_26215()) {
                        continue;
                    }

                    // One block can satisfy several predicates at once, so a single y can clear
                    // more than one bit and give each of those heightmaps the same height.
                    int height = y + 1;
                    if ((remaining & 0b0001) != 0 && mb.test(state)) {
                        hMb.method_12602(x, z, height);
                        remaining &= ~0b0001;
                    }
                    if ((remaining & 0b0010) != 0 && mbnl.test(state)) {
                        hMbnl.method_12602(x, z, height);
                        remaining &= ~0b0010;
                    }
                    if ((remaining & 0b0100) != 0 && of.test(state)) {
                        hOf.method_12602(x, z, height);
                        remaining &= ~0b0100;
                    }
                    if ((remaining & 0b1000) != 0 && ws.test(state)) {
                        hWs.method_12602(x, z, height);
                        remaining &= ~0b1000;
                    }
                    if (remaining == 0) {
                        break;
                    }
                }

                // Each heightmap still flagged after the column scan gets minY, as in the generic
                // loop.
                if ((remaining & 0b0001) != 0) hMb.method_12602(x, z, minY);
                if ((remaining & 0b0010) != 0) hMbnl.method_12602(x, z, minY);
                if ((remaining & 0b0100) != 0) hOf.method_12602(x, z, minY);
                if ((remaining & 0b1000) != 0) hWs.method_12602(x, z, minY);
            }
        }
    }
}
