// Stand-in for Minecraft's CaveSurface (yarn VerticalSurfaceType): only what Generator Accelerator uses.
package net.minecraft;

public enum class_5932 {
    field_29313(class_2350.field_11036),
    field_29314(class_2350.field_11033);

    private final class_2350 direction;

    class_5932(class_2350 direction) {
        this.direction = direction;
    }

    public class_2350 method_34379() {
        return this.direction;
    }
}
