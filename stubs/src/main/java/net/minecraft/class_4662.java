// Stand-in for Minecraft's TreeDecorator (yarn TreeDecorator): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Comparator;
import java.util.Set;
import java.util.function.BiConsumer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public abstract class class_4662 {
    /** generate */
    public abstract void method_23469(class_7402 generator);

    /** The decorator's view of a grown tree: its positions sorted by y, and where to set blocks. */
    public static final class class_7402 {
        private final class_3746 world;
        private final BiConsumer<class_2338, class_2680> replacer;
        private final class_5819 random;
        private final ObjectArrayList<class_2338> logs;
        private final ObjectArrayList<class_2338> leaves;
        private final ObjectArrayList<class_2338> roots;

        public class_7402(class_3746 world, BiConsumer<class_2338, class_2680> replacer, class_5819 random,
                          Set<class_2338> logs, Set<class_2338> leaves, Set<class_2338> roots) {
            this.world = world;
            this.replacer = replacer;
            this.random = random;
            this.logs = byY(logs);
            this.leaves = byY(leaves);
            this.roots = byY(roots);
        }

        private static ObjectArrayList<class_2338> byY(Set<class_2338> positions) {
            ObjectArrayList<class_2338> list = new ObjectArrayList<>(positions);
            list.sort(Comparator.comparingInt(class_2338::method_10264));
            return list;
        }

        /** replace: the position is copied, as a decorator may pass a mutable one. */
        public void method_43318(class_2338 pos, class_2680 state) {
            this.replacer.accept(pos.method_10062(), state);
        }

        public void method_43319(class_2338 pos, class_2746 faceProperty) {
            this.method_43318(pos, class_2246.field_10597.method_9564().method_11657(faceProperty, true));
        }

        public class_3746 method_43316() { return this.world; }

        public boolean method_43317(class_2338 pos) {
            return this.world.method_16358(pos, class_4970.class_4971::method_26215);
        }

        public class_5819 method_43320() { return this.random; }

        public ObjectArrayList<class_2338> method_43321() { return this.logs; }

        public ObjectArrayList<class_2338> method_43322() { return this.leaves; }

        public ObjectArrayList<class_2338> method_43323() { return this.roots; }
    }
}
