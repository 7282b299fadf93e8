// Stand-in for Minecraft's CountPlacement (yarn CountPlacementModifier): only what is used.
package net.minecraft;

public class class_6793 extends class_5857 {
    private final class_6017 count;

    public class_6793(class_6017 count) {
        this.count = count;
    }

    @Override
    protected int method_14452(class_5819 random, class_2338 pos) {
        return this.count.method_35008(random);
    }
}
