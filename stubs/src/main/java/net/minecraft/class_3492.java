// Stand-in for Minecraft's StructurePlaceSettings (yarn StructurePlacementData): only what Generator Accelerator uses.
package net.minecraft;

public class class_3492 {
    class_2470 rotation = class_2470.field_11467;
    class_2415 mirror = class_2415.field_11302;
    class_2338 position = class_2338.field_10980;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }
}
