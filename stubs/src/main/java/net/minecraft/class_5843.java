// Stand-in for Minecraft's VerticalAnchor (yarn YOffset): a fixed Y here.
package net.minecraft;

public interface class_5843 {
    int method_33844(class_5868 context);

    static class_5843 method_33841(int y) {
        return context -> y;
    }
}
