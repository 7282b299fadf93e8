// Stand-in for Minecraft's TallSeagrassBlock (yarn TallSeagrassBlock): stands on a sturdy top, as seagrass does.
package net.minecraft;

public class class_2525 extends class_2320 {
    public static final class_2754<class_2756> field_11616 = field_10929;

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return world.method_8320(pos.method_10069(0, -1, 0)).method_26206(world, pos.method_10069(0, -1, 0), class_2350.field_11036);
    }
}
