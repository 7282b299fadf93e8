// Stand-in for Minecraft's CombiningPredicate (yarn CombinedBlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public abstract class class_6648 implements class_6646 {
    protected final List<class_6646> predicates;

    protected class_6648(List<class_6646> predicates) {
        this.predicates = predicates;
    }
}
