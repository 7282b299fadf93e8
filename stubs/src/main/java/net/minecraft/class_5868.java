// Stand-in for Minecraft's WorldGenerationContext (yarn HeightContext): the height range features may use.
package net.minecraft;

public class class_5868 {
    private final int minY;
    private final int height;

    public class_5868(class_2794 generator, class_5539 world) {
        this.minY = Math.max(world.method_31607(), generator.method_33730());
        this.height = Math.min(world.method_31605(), generator.method_12104());
    }

    public int method_30462() {
        return this.minY;
    }

    public int method_30458() {
        return this.height;
    }
}
