// Stand-in for Minecraft's BlockBehaviour (yarn AbstractBlock) and its BlockStateBase: only what Generator Accelerator uses.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_4970 {
    final boolean air;
    final boolean solid;
    final int luminance;
    boolean postProcess;

    /** {@code solid}: the block's collision blocks motion (vanilla's legacy "solid" flag). */
    protected class_4970(boolean air, boolean solid, int luminance) {
        this.air = air;
        this.solid = solid;
        this.luminance = luminance;
    }

    /** canPlaceAt: every block here can stand anywhere. */
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.field_15906.method_15785();
    }

    public abstract static class class_4971 {
        private final class_2248 block;
        final Map<class_2769<?>, Comparable<?>> values;

        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        public class_2248 method_26204() { return this.block; }

        public boolean method_26215() { return this.block.air; }

        public boolean method_51366() { return this.block.solid; }

        public boolean method_51367() { return this.block.solid; }

        public int method_26213() { return this.block.luminance; }

        public boolean method_26184(class_4538 world, class_2338 pos) { return this.block.method_9558((class_2680) this, world, pos); }

        /** isSideSolidFullSquare: the face of a full cube is. */
        public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) { return this.block.solid; }

        public boolean method_31709() { return this.block instanceof class_2343; }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return this.block.solid ? class_259.method_1077() : class_259.method_1073();
        }

        /** isViewBlocking: vanilla's default, a block whose collision is a full cube. */
        public boolean method_26230(class_1922 world, class_2338 pos) { return this.block.solid; }

        /** hasPostProcess: the blocks made with it (the magma block here). */
        public boolean method_26232(class_1922 world, class_2338 pos) { return this.block.postProcess; }

        public class_3610 method_26227() { return this.block.method_9545((class_2680) this); }

        public boolean method_27852(class_2248 block) { return this.block == block; }

        /** rotate: no state here depends on the rotation. */
        public class_2680 method_26186(class_2470 rotation) { return (class_2680) this; }

        /** mirror: no state here depends on the mirror. */
        public class_2680 method_26185(class_2415 mirror) { return (class_2680) this; }

        @Override
        public String toString() {
            StringBuilder properties = new StringBuilder();
            this.values.entrySet().stream().sorted(java.util.Comparator.comparing(entry -> entry.getKey().method_11899()))
                    .forEach(entry -> properties.append(properties.isEmpty() ? "" : ",").append(entry.getKey().method_11899()).append('=').append(entry.getValue()));
            return this.block + "[" + properties + "]";
        }

        public boolean method_26164(class_6862<class_2248> tag) { return tag.members().contains(this.block); }

        public boolean method_40143(class_6885<class_2248> blocks) { return blocks.method_40239().anyMatch(entry -> entry.comp_349() == this.block); }

        /** isReplaceable: air and liquids here. */
        public boolean method_45474() { return this.block.air || this.block instanceof class_2404; }

        public boolean method_28498(class_2769<?> property) { return this.values.containsKey(property); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
            T value = (T) this.values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.block);
            }
            return value;
        }

        /** with: the block's state that has this value for the property and the same values for the others. */
        public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
            Map<class_2769<?>, Comparable<?>> wanted = new HashMap<>(this.values);
            if (wanted.put(property, value) == null) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.block);
            }
            for (class_2680 state : this.block.states) {
                if (state.values.equals(wanted)) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.block);
        }
    }
}
