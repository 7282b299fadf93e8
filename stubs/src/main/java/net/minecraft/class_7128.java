// Stand-in for Minecraft's SculkSpreader (yarn SculkSpreadManager): only its cursor's movement, which the mod
// overwrites.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class class_7128 {
    public static class class_7129 {
        /** The 18 offsets that share a face or an edge with the centre, in BlockPos.betweenClosed's order (x fastest, then y, then z). */
        private static final ObjectArrayList<class_2382> field_37624 = Stream.of(-1, 0, 1)
                .flatMap(z -> Stream.of(-1, 0, 1).flatMap(y -> Stream.of(-1, 0, 1).map(x -> new class_2382(x, y, z))))
                .filter(offset -> {
                    int moved = Math.abs(offset.method_10263()) + Math.abs(offset.method_10264()) + Math.abs(offset.method_10260());
                    return moved == 1 || moved == 2;
                })
                .collect(ObjectArrayList::new, ObjectArrayList::add, ObjectArrayList::addAll);

        private int charge;

        /** getRandomizedNonCornerNeighbourOffsets: Generator Accelerator overwrites it. */
        private static List<class_2382> method_41507(class_5819 random) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }

        /** getValidMovementPos: Generator Accelerator overwrites it. */
        private static class_2338 method_41498(class_1936 world, class_2338 pos, class_5819 random) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }

        /** mergeWith: the charges add up. */
        private void method_41501(class_7129 other) {
            this.charge += other.charge;
        }
    }
}
