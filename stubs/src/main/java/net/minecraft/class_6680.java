// Stand-in for Minecraft's TrueBlockPredicate (yarn AlwaysTrueBlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

public class class_6680 implements class_6646 {
    public static final class_6680 field_35108 = new class_6680();

    public boolean method_39015(class_5281 world, class_2338 pos) {
        return true;
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_39015(world, pos);
    }
}
