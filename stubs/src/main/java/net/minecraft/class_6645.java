// Stand-in for Minecraft's AnyOfPredicate (yarn AnyOfBlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

import java.util.List;

public class class_6645 extends class_6648 {
    public class_6645(List<class_6646> predicates) {
        super(predicates);
    }

    public boolean method_38875(class_5281 world, class_2338 pos) {
        return this.predicates.stream().anyMatch(predicate -> predicate.test(world, pos));
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_38875(world, pos);
    }
}
