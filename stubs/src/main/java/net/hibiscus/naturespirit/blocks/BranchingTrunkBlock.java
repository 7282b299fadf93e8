// Stand-in for Nature's Spirit's BranchingTrunkBlock (the Joshua tree's log): a block that connects to each side,
// unconnected by default.
package net.hibiscus.naturespirit.blocks;

import net.minecraft.class_2248;
import net.minecraft.class_2429;
import net.minecraft.class_2680;
import net.minecraft.class_2746;
import net.minecraft.class_2769;

public class BranchingTrunkBlock extends class_2248 {
    public BranchingTrunkBlock() {
        super(false, true, 0, class_2429.field_11329.values().toArray(new class_2769<?>[0]));
        class_2680 state = this.method_9564();
        for (class_2746 connected : class_2429.field_11329.values()) {
            state = state.method_11657(connected, false);
        }
        this.method_9590(state);
    }
}
