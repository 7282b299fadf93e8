// Stand-in for Minecraft's Block (yarn Block): only what Generator Accelerator uses. One state per block.
package net.minecraft;

public class class_2248 extends class_4970 {
    /** Every block state by its global id, in the order the blocks were made. */
    public static final class_2361<class_2680> field_10651 = new class_2361<>();

    private final class_2680 defaultState;

    public class_2248(boolean air, boolean solid) {
        this(air, solid, 0);
    }

    public class_2248(boolean air, boolean solid, int luminance) {
        super(air, solid, luminance);
        this.defaultState = this.addState();
    }

    /** A further state of this block, with the next global id (stand-in: blocks name their states themselves). */
    protected final class_2680 addState() {
        class_2680 state = new class_2680(this);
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

    public final class_2680 method_9564() {
        return this.defaultState;
    }
}
