// Stand-in for Minecraft's BlockBehaviour (yarn AbstractBlock) and its BlockStateBase: only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_4970 {
    final boolean air;
    final boolean solid;
    final int luminance;

    /** {@code solid}: the block's collision blocks motion (vanilla's legacy "solid" flag). */
    protected class_4970(boolean air, boolean solid, int luminance) {
        this.air = air;
        this.solid = solid;
        this.luminance = luminance;
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 method_26204() { return this.block; }

        public boolean method_26215() { return this.block.air; }

        public boolean method_51366() { return this.block.solid; }

        public boolean method_51367() { return this.block.solid; }

        public int method_26213() { return this.block.luminance; }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return this.block.solid ? class_259.method_1077() : class_259.method_1073();
        }

        public class_3610 method_26227() { return this.block.method_9545((class_2680) this); }

        public boolean method_27852(class_2248 block) { return this.block == block; }
    }
}
