// Stand-in for Minecraft's SculkVeinBlock (yarn SculkVeinBlock): only what Generator Accelerator uses.
package net.minecraft;

public class class_7130 extends class_5778 implements class_7124 {
    /** veinCoversSculkReplaceable: Generator Accelerator overwrites it. */
    public static boolean method_41513(class_1936 world, class_2680 state, class_2338 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    @Override
    protected class_7118 createGrower() {
        return new class_7118(new class_7131());
    }

    /** The vein's grow checker (its spread test is the mod's overwrite). */
    public class class_7131 extends class_7118.class_7119 {
        public class_7131() {
            super(class_7130.this);
        }

        @Override
        public boolean method_41458(class_1922 world, class_2338 pos, class_2338 growPos, class_2350 direction, class_2680 state) {
            throw new UnsupportedOperationException("overwritten by Generator Accelerator");
        }
    }
}
