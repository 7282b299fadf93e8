// Stand-in for Minecraft's EnvironmentScanPlacement (yarn EnvironmentScanPlacementModifier): only what is used.
package net.minecraft;

import java.util.stream.Stream;

public class class_6794 extends class_6797 {
    private final class_2350 field_35721;
    private final class_6646 field_35722;
    private final class_6646 field_35723;
    private final int field_35724;

    public class_6794(class_2350 direction, class_6646 target, class_6646 allowed, int maxSteps) {
        this.field_35721 = direction;
        this.field_35722 = target;
        this.field_35723 = allowed;
        this.field_35724 = maxSteps;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        class_2338.class_2339 mutable = new class_2338.class_2339().method_10103(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_5281 world = context.method_34383();
        if (!this.field_35723.test(world, mutable)) {
            return Stream.of();
        }
        for (int i = 0; i < this.field_35724; i++) {
            if (this.field_35722.test(world, mutable)) {
                return Stream.of(mutable);
            }
            mutable.method_25505(mutable, this.field_35721);
            if (world.method_31601(mutable.method_10264())) {
                return Stream.of();
            }
            if (!this.field_35723.test(world, mutable)) {
                break;
            }
        }
        return this.field_35722.test(world, mutable) ? Stream.of(mutable) : Stream.of();
    }
}
