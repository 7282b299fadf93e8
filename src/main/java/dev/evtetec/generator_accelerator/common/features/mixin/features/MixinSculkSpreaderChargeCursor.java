/*
 * Replaces two static methods of class_7128.class_7129 with versions that reuse per-thread
 * objects. method_41507 copies the offsets in field_37624 into a per-thread list and shuffles it.
 * method_41498 walks that shuffled order and picks a neighbour of pos whose block is a class_7124
 * and whose path from pos is not blocked. Both methods return a per-thread object that the next
 * call on the same thread overwrites, so callers must use or copy the result before calling either
 * method again. The diagonal-path check reads blocks beside the start position through a third
 * reused probe position.
 */
package dev.evtetec.generator_accelerator.common.features.mixin.features;

import dev.evtetec.generator_accelerator.common.features.SculkSpreaderCursorScratch;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_7124;
import net.minecraft.class_7128;
import net.minecraft.class_7130;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = class_7128.class_7129.class, priority = 999)
public abstract class MixinSculkSpreaderChargeCursor {

    /**
     * Shadowed offset list of the target class; it is only read here, and its entries are copied
     * into the per-thread list on every shuffle.
     */
    @Shadow @Final private static ObjectArrayList<class_2382> field_37624;

    /**
     * The capacity of 18 is only an initial size; the list grows if field_37624 ever holds more
     * entries.
     */
    @Unique
    private static final ThreadLocal<ObjectArrayList<class_2382>> GA$SHUFFLED_NEIGHBOURS = ThreadLocal.withInitial(() -> new ObjectArrayList<>(18));

    @Unique
    private static final ThreadLocal<SculkSpreaderCursorScratch> GA$MOVEMENT_SCRATCH =
        ThreadLocal.withInitial(SculkSpreaderCursorScratch::new);

    /**
     * Shuffles the neighbour offsets into a reused per-thread list.
     */
    @Overwrite
    private static List<class_2382> method_41507(class_5819 random) {
        ObjectArrayList<class_2382> shuffled = GA$SHUFFLED_NEIGHBOURS.get();
        shuffled.clear();
        shuffled.addAll(field_37624);

        // This is a Fisher–Yates pass from the end. For size 4, j runs 4, 3, 2, and each step
        // swaps slot j-1 with a slot k drawn below j. Lists of size 0 or 1 are returned just as
        // copied.
        for (int j = shuffled.size(); j > 1; --j) {
            int k = random.method_43048(j);
            // set returns the old value at k, which then lands in slot j-1, so the two slots swap
            // in one statement.
            shuffled.set(j - 1, shuffled.set(k, shuffled.get(j - 1)));
        }

        return shuffled;
    }

    /**
     * Picks the next cursor position using reused per-thread mutable positions.
     */
    @Overwrite
    private static class_2338 method_41498(class_1936 level, class_2338 pos, class_5819 random) {
        SculkSpreaderCursorScratch scratch = GA$MOVEMENT_SCRATCH.get();
        class_2338.class_2339 result = scratch.movementResult;
        class_2338.class_2339 candidate = scratch.movementCandidate;
        result.method_10101(pos);
        List<class_2382> offsets = method_41507(random);
        boolean found = false;
        int size = offsets.size();

        for (int i = 0; i < size; i++) {
            var offset = offsets.get(i);
            // candidate is pos plus offset and is rebuilt for each offset; result takes a copy so
            // that later offsets cannot move the chosen position.
            candidate.method_35831(pos, offset);
            class_2680 state = level.method_8320(candidate);
            if (
                state.method_26204() instanceof class_7124
                    && ga$isMovementUnobstructed(level, pos, candidate, scratch.movementObstructionProbe)
            ) {
                // Every passing candidate replaces the one before it, so without the break the
                // last passing offset in shuffled order wins.
                result.method_10101(candidate);
                found = true;
                // Stops at the first passing candidate for which class_7130.method_41513 holds;
                // that method is overwritten in MixinSculkVeinBlock below.
                if (class_7130.method_41513(level, state, candidate)) {
                    break;
                }
            }
        }

        // Null when no offset passed; otherwise the shared per-thread result.
        return found ? result : null;
    }

    // Direct neighbours always pass; diagonal moves need one open side along a changed axis.
    @Unique
    private static boolean ga$isMovementUnobstructed(
        class_1936 level,
        class_2338 from,
        class_2338 to,
        class_2338.class_2339 probe
    ) {
        int dx = to.method_10263() - from.method_10263();
        int dy = to.method_10264() - from.method_10264();
        int dz = to.method_10260() - from.method_10260();
        // With a Manhattan distance of 1 the move is to a face neighbour. Whenever dx and dy are
        // both nonzero, only the X and Y sides are tested, whatever dz is. For example, dx=1,
        // dy=-1, dz=0 falls through to the last return.
        int manhattan = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
        if (manhattan == 1) {
            return true;
        }

        // A zero component still gets a direction from these ternaries, but the branches below
        // only use the directions of axes that changed.
        class_2350 dirX = dx < 0 ? class_2350.field_11039 : class_2350.field_11034;
        class_2350 dirY = dy < 0 ? class_2350.field_11033 : class_2350.field_11036;
        class_2350 dirZ = dz < 0 ? class_2350.field_11043 : class_2350.field_11035;
        if (dx == 0) {
            return ga$isUnobstructed(level, from, dirY, probe) || ga$isUnobstructed(level, from, dirZ, probe);
        }
        if (dy == 0) {
            return ga$isUnobstructed(level, from, dirX, probe) || ga$isUnobstructed(level, from, dirZ, probe);
        }
        return ga$isUnobstructed(level, from, dirX, probe) || ga$isUnobstructed(level, from, dirY, probe);
    }

    @Unique
    private static boolean ga$isUnobstructed(class_1936 level, class_2338 pos, class_2350 direction, class_2338.class_2339 probe) {
        // The side block passes when method_26206 is false for it, checked with
        // direction.method_10153().
        probe.method_25505(pos, direction);
        return !level.method_8320(probe).method_26206(level, probe, direction.method_10153());
    }
}
