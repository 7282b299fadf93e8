// Stand-in for Minecraft's HeightRangePlacement (yarn HeightRangePlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_6795 extends class_6797 {
    private final class_6122 field_35726;

    public class_6795(class_6122 height) {
        this.field_35726 = height;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        return Stream.of(new class_2338(pos.method_10263(), this.field_35726.method_35391(random, context), pos.method_10260()));
    }
}
