// Stand-in for Minecraft's FoliagePlacer (yarn FoliagePlacer): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_4647 {
    protected class_4647(class_6017 radius, class_6017 offset) {
    }

    /** generate: places the foliage around the node. */
    protected abstract void method_23448(class_3746 world, class_8179 placer, class_5819 random, class_4643 config, int trunkHeight,
                                         class_5208 treeNode, int foliageHeight, int radius, int offset);

    /** placeFoliageBlock: oak leaves (vanilla: the config's foliage) where a tree may grow, air here. */
    protected static boolean method_34359(class_3746 world, class_8179 placer, class_5819 random, class_4643 config, class_2338 pos) {
        if (!world.method_16358(pos, class_4970.class_4971::method_26215)) {
            return false;
        }
        placer.method_49240(pos, class_2246.field_10503.method_9564());
        return true;
    }

    /** Where the foliage placer sets its leaves. */
    public interface class_8179 {
        void method_49240(class_2338 pos, class_2680 state);

        boolean method_49239(class_2338 pos);
    }

    /** TreeNode: a point of the trunk the foliage grows around. */
    public static final class class_5208 {
        private final class_2338 center;

        public class_5208(class_2338 center) {
            this.center = center;
        }

        public class_2338 method_27388() {
            return this.center;
        }
    }
}
