// Stand-in for Minecraft's InSquarePlacement (yarn SquarePlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_5450 extends class_6797 {
    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int x = random.method_43048(16) + pos.method_10263();
        int z = random.method_43048(16) + pos.method_10260();
        return Stream.of(new class_2338(x, pos.method_10264(), z));
    }
}
