// Stand-in for Minecraft's WouldSurvivePredicate (yarn WouldSurviveBlockPredicate): only what Generator Accelerator uses.
package net.minecraft;

public class class_6681 implements class_6646 {
    private final class_2382 field_35161;
    private final class_2680 field_35162;

    public class_6681(class_2382 offset, class_2680 state) {
        this.field_35161 = offset;
        this.field_35162 = state;
    }

    public boolean method_39017(class_5281 world, class_2338 pos) {
        return this.field_35162.method_26184(world, pos.method_10081(this.field_35161));
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_39017(world, pos);
    }
}
