// Stand-in for Minecraft's StructureTemplate (yarn StructureTemplate): a template's block palettes, entities and size;
// only what Generator Accelerator uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class class_3499 {
    private final List<class_5162> field_15586 = new ArrayList<>();
    private final List<class_3502> field_15589 = new ArrayList<>();
    private class_2382 field_15587 = new class_2382(0, 0, 0);

    public class_2382 method_15160() {
        return this.field_15587;
    }

    /** saveFromWorld: Generator Accelerator overwrites it. */
    public void method_15174(class_1937 world, class_2338 start, class_2382 size, boolean includeEntities, class_2248 ignoredBlock) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** readNbt: Generator Accelerator overwrites it. */
    public void method_15183(class_7871<class_2248> blockLookup, class_2487 nbt) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** writeNbt: Generator Accelerator overwrites it. */
    public class_2487 method_15175(class_2487 nbt) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** getInfosForBlock: the first palette's infos of the block, placed (rotated about the pivot and offset by pos). */
    public ObjectArrayList<class_3501> method_15165(class_2338 pos, class_3492 placement, class_2248 block, boolean transformed) {
        ObjectArrayList<class_3501> list = new ObjectArrayList<>();
        if (this.field_15586.isEmpty()) {
            return list;
        }
        for (class_3501 info : this.field_15586.get(0).method_27126(block)) {
            class_2338 placed = transformed ? transform(placement, info.comp_1341()).method_10081(pos) : info.comp_1341();
            list.add(new class_3501(placed, transformed ? info.comp_1342().method_26186(placement.rotation) : info.comp_1342(), info.comp_1343()));
        }
        return list;
    }

    private static class_2338 transform(class_3492 placement, class_2338 pos) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        switch (placement.mirror) {
            case field_11300 -> z = -z;
            case field_11301 -> x = -x;
            default -> { }
        }
        int px = placement.position.method_10263();
        int pz = placement.position.method_10260();
        return switch (placement.rotation) {
            case field_11465 -> new class_2338(px - pz + z, y, px + pz - x);
            case field_11463 -> new class_2338(px + pz - z, y, pz - px + x);
            case field_11464 -> new class_2338(px + px - x, y, pz + pz - z);
            default -> new class_2338(x, y, z);
        };
    }

    /** updateCorner: tells the blocks at the shape's faces of their new neighbours; no block here changes with them. */
    public static void method_20532(class_1936 world, int flags, class_251 shape, int startX, int startY, int startZ) {
    }

    /** Sorts an info into full cubes, blocks with data, or the rest. */
    private static void method_28054(class_3501 info, List<class_3501> fullBlocks, List<class_3501> withNbt, List<class_3501> others) {
        if (info.comp_1343() != null) {
            withNbt.add(info);
        } else if (!info.comp_1342().method_26204().method_9543() && info.comp_1342().method_51366()) {
            fullBlocks.add(info);
        } else {
            others.add(info);
        }
    }

    public record class_3501(class_2338 comp_1341, class_2680 comp_1342, class_2487 comp_1343) {
    }

    public static class class_3502 {
        public final class_243 field_15599;
        public final class_2338 field_15600;
        public final class_2487 field_15598;

        public class_3502(class_243 pos, class_2338 blockPos, class_2487 nbt) {
            this.field_15599 = pos;
            this.field_15600 = blockPos;
            this.field_15598 = nbt;
        }
    }

    /** A palette's block infos, with a per-block cache. */
    public static final class class_5162 {
        private final List<class_3501> field_23913;
        private final Map<class_2248, List<class_3501>> field_23914 = new HashMap<>();

        private class_5162(List<class_3501> infos) {
            this.field_23913 = infos;
        }

        public List<class_3501> method_27125() {
            return this.field_23913;
        }

        /** getAllOf: Generator Accelerator overwrites it. */
        public List<class_3501> method_27126(class_2248 block) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }
    }

    /** SimplePalette: states numbered in the order they are first seen (public here: the mod builds it). */
    public static class class_3500 implements Iterable<class_2680> {
        private final class_2361<class_2680> ids = new class_2361<>();
        private int currentIndex;

        public class_3500() {
        }

        public int method_15187(class_2680 state) {
            int id = this.ids.method_10206(state);
            if (id == -1) {
                id = this.currentIndex++;
                this.ids.method_10203(state, id);
            }
            return id;
        }

        public class_2680 method_15185(int id) {
            class_2680 state = this.ids.method_10200(id);
            return state == null ? class_2246.field_10124.method_9564() : state;
        }

        public void method_15186(class_2680 state, int id) {
            this.ids.method_10203(state, id);
        }

        @Override
        public Iterator<class_2680> iterator() {
            return this.ids.iterator();
        }
    }
}
