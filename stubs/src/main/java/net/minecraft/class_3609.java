// Stand-in for Minecraft's FlowingFluid (yarn FlowableFluid): vanilla's flow rules for what Generator Accelerator
// does not overwrite; the overwritten bodies throw.
package net.minecraft;

import java.util.Map;

import it.unimi.dsi.fastutil.shorts.Short2BooleanMap;
import it.unimi.dsi.fastutil.shorts.Short2ObjectMap;

/**
 * Flowing fluid base: a scheduled tick recomputes a fluid that is not still from its block, clears
 * the block or sets the new state, then tries to flow; here the flow steps throw.
 */
public abstract class class_3609 extends class_3611 {
    public abstract class_3611 method_15750();

    public abstract class_3611 method_15751();

    protected abstract boolean method_15737(class_1937 world);

    protected abstract int method_15739(class_4538 world);

    protected abstract int method_15733(class_4538 world);

    public class_3610 method_15728(int level, boolean falling) {
        return this.method_15750().state(level, falling);
    }

    public class_3610 method_15729(boolean falling) {
        return this.method_15751().state(8, falling);
    }

    @Override
    void onScheduledTick(class_1937 world, class_2338 pos, class_3610 state) {
        if (!state.method_15771()) {
            class_3610 updated = this.method_15727(world, pos, world.method_8320(pos));
            if (updated.method_15769()) {
                state = updated;
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            } else if (updated != state) {
                state = updated;
                // Unlike Minecraft, no next tick is scheduled and neighbours are not notified
                // after this change.
                world.method_8652(pos, updated.method_15759(), 2);
            }
        }
        this.method_15725(world, pos, state);
    }

    private static UnsupportedOperationException overwritten() {
        return new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** tryFlow */
    protected void method_15725(class_1937 world, class_2338 pos, class_3610 state) { throw overwritten(); }

    /** getSpread */
    protected Map<class_2350, class_3610> method_15726(class_1937 world, class_2338 pos, class_2680 state) { throw overwritten(); }

    /** getNewLiquid */
    protected class_3610 method_15727(class_1937 world, class_2338 pos, class_2680 state) { throw overwritten(); }

    /** getSlopeDistance */
    protected int method_15742(class_4538 world, class_2338 pos, int distance, class_2350 from, class_2680 state, class_2338 source,
                               Short2ObjectMap<class_2680> stateCache, Short2BooleanMap holeCache) { throw overwritten(); }

    /** spreadToSides */
    private void method_15744(class_1937 world, class_2338 pos, class_3610 state, class_2680 blockState) { throw overwritten(); }

    /** sourceNeighborCount */
    private int method_15740(class_4538 world, class_2338 pos) { throw overwritten(); }

    /** canPassThroughWall */
    private boolean method_15732(class_2350 face, class_1922 world, class_2338 pos, class_2680 state, class_2338 fromPos, class_2680 fromState) { throw overwritten(); }

    /** canPassThrough */
    private boolean method_15746(class_1922 world, class_3611 fluid, class_2338 pos, class_2680 state, class_2350 face,
                                 class_2338 fromPos, class_2680 fromState, class_3610 fluidState) {
        return !(fluidState.method_15772().method_15780(this) && fluidState.method_15771())
                && this.method_15732(face, world, pos, state, fromPos, fromState)
                && this.canHoldFluid(world, fromPos, fromState, fluid);
    }

    /** isWaterHole */
    private boolean method_15736(class_1922 world, class_3611 fluid, class_2338 pos, class_2680 state, class_2338 fromPos, class_2680 fromState) {
        if (!this.method_15732(class_2350.field_11033, world, pos, state, fromPos, fromState)) {
            return false;
        }
        return fromState.method_26227().method_15772().method_15780(this) || this.canHoldFluid(world, fromPos, fromState, fluid);
    }

    /** canSpreadTo */
    protected boolean method_15738(class_1922 world, class_2338 fluidPos, class_2680 fluidBlockState, class_2350 direction,
                                   class_2338 flowTo, class_2680 flowToState, class_3610 flowToFluid, class_3611 fluid) {
        return flowToFluid.method_15772().canBeReplacedWith(flowToFluid, fluid, direction)
                && this.method_15732(direction, world, fluidPos, fluidBlockState, flowTo, flowToState)
                && this.canHoldFluid(world, flowTo, flowToState, fluid);
    }

    /** spreadTo */
    protected void method_15745(class_1936 world, class_2338 pos, class_2680 state, class_2350 direction, class_3610 fluidState) {
        if (state.method_26204() instanceof class_2402 container) {
            container.method_10311(world, pos, state, fluidState);
        } else {
            // Minecraft first runs the fluid's before-breaking step on a non-air block it
            // replaces; this stub sets the state directly.
            world.method_8652(pos, fluidState.method_15759(), 3);
        }
    }

    private boolean canHoldFluid(class_1922 world, class_2338 pos, class_2680 state, class_3611 fluid) {
        if (state.method_26204() instanceof class_2402 container) {
            return container.method_10310(world, pos, state, fluid);
        }
        // Minecraft also refuses some blocks that do not block movement, such as doors and
        // ladders; this stub checks blocking alone.
        return !state.method_51366();
    }
}
