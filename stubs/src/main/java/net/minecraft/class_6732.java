// Stand-in for Minecraft's RandomOffsetPlacement (yarn RandomOffsetPlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_6732 extends class_6797 {
    private final class_6017 field_35420;
    private final class_6017 field_35421;

    public class_6732(class_6017 spreadXz, class_6017 spreadY) {
        this.field_35420 = spreadXz;
        this.field_35421 = spreadY;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int x = pos.method_10263() + this.field_35420.method_35008(random);
        int y = pos.method_10264() + this.field_35421.method_35008(random);
        int z = pos.method_10260() + this.field_35420.method_35008(random);
        return Stream.of(new class_2338(x, y, z));
    }
}
