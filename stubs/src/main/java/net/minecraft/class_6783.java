// Stand-in for Minecraft's InsideWorldBoundsPredicate (yarn InsideWorldBoundsBlockPredicate): only what is used.
package net.minecraft;

public class class_6783 implements class_6646 {
    private final class_2382 field_35701;

    public class_6783(class_2382 offset) {
        this.field_35701 = offset;
    }

    public boolean method_39587(class_5281 world, class_2338 pos) {
        return !world.method_31606(pos.method_10081(this.field_35701));
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_39587(world, pos);
    }
}
