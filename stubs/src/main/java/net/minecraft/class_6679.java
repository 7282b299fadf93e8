// Stand-in for Minecraft's StateTestingPredicate (yarn OffsetPredicate): a test of the state at an offset.
package net.minecraft;

public abstract class class_6679 implements class_6646 {
    protected final class_2382 field_35157;

    protected class_6679(class_2382 offset) {
        this.field_35157 = offset;
    }

    public final boolean method_39012(class_5281 world, class_2338 pos) {
        return this.method_38893(world.method_8320(pos.method_10081(this.field_35157)));
    }

    protected abstract boolean method_38893(class_2680 state);

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_39012(world, pos);
    }
}
