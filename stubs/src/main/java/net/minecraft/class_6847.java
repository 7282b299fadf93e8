// Stand-in for Minecraft's HasSturdyFacePredicate (yarn HasSturdyFacePredicate): only what Generator Accelerator uses.
package net.minecraft;

public class class_6847 implements class_6646 {
    private final class_2382 field_36285;
    private final class_2350 field_36286;

    public class_6847(class_2382 offset, class_2350 face) {
        this.field_36285 = offset;
        this.field_36286 = face;
    }

    public boolean method_39911(class_5281 world, class_2338 pos) {
        class_2338 target = pos.method_10081(this.field_36285);
        return world.method_8320(target).method_26206(world, target, this.field_36286);
    }

    @Override
    public boolean test(class_5281 world, class_2338 pos) {
        return this.method_39911(world, pos);
    }
}
