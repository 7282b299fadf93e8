// Stand-in for Minecraft's Block (yarn Block): only what Generator Accelerator uses. A block has one state for each
// combination of its properties' values, the first being its default.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 extends class_4970 {
    /** Every block state by its global id, in the order the blocks were made. */
    public static final class_2361<class_2680> field_10651 = new class_2361<>();
    static final Map<String, class_2248> BY_ID = new LinkedHashMap<>();

    final List<class_2680> states = new ArrayList<>();
    private class_2680 defaultState;
    String id;

    public class_2248(boolean air, boolean solid) {
        this(air, solid, 0);
    }

    public class_2248(boolean air, boolean solid, int luminance, class_2769<?>... properties) {
        super(air, solid, luminance);
        this.addStates(new LinkedHashMap<>(), properties, 0);
        this.defaultState = this.states.get(0);
    }

    private void addStates(Map<class_2769<?>, Comparable<?>> values, class_2769<?>[] properties, int index) {
        if (index == properties.length) {
            class_2680 state = new class_2680(this, Map.copyOf(values));
            this.states.add(state);
            field_10651.method_10205(state);
            return;
        }
        for (Comparable<?> value : properties[index].method_11898()) {
            values.put(properties[index], value);
            this.addStates(values, properties, index + 1);
        }
    }

    /** A further state of this block, with the next global id (stand-in: for blocks that name their states themselves). */
    protected final class_2680 addState() {
        class_2680 state = new class_2680(this, Map.of());
        field_10651.method_10205(state);
        return state;
    }

    /** postProcessState: the state after its neighbours are taken into account; no block here reacts to them. */
    public static class_2680 method_9510(class_2680 state, class_1936 world, class_2338 pos) {
        return state;
    }

    public boolean method_9543() {
        return false;
    }

    public static int method_9507(class_2680 state) {
        return state == null ? 0 : Math.max(0, field_10651.method_10206(state));
    }

    /** setDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + this.id + "}";
    }
}
