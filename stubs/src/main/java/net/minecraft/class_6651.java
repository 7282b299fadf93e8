// Stand-in for Minecraft's NotPredicate (yarn NotBlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

public class class_6651 implements class_6646 {
    private final class_6646 field_35069;

    public class_6651(class_6646 predicate) {
        this.field_35069 = predicate;
    }

    public boolean method_38901(class_5281 world, class_2338 pos) {
        return !this.field_35069.test(world, pos);
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_38901(world, pos);
    }
}
