// Stand-in for Minecraft's DoublePlantBlock (yarn TallPlantBlock): a two-block plant, lower half the default.
package net.minecraft;

public class class_2320 extends class_2248 {
    public static final class_2754<class_2756> field_10929 = new class_2754<>("half", class_2756.class);

    public class_2320() {
        super(false, false, 0, field_10929);
        this.method_9590(this.method_9564().method_11657(field_10929, class_2756.field_12607));
    }

    /** placeAt: both halves. */
    public static void method_10021(class_1936 world, class_2680 state, class_2338 pos, int flags) {
        world.method_8652(pos, state.method_11657(field_10929, class_2756.field_12607), flags);
        world.method_8652(pos.method_10069(0, 1, 0), state.method_11657(field_10929, class_2756.field_12609), flags);
    }
}
