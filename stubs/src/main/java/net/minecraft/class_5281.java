// Stand-in for Minecraft's WorldGenLevel (yarn StructureWorldAccess): only what Generator Accelerator uses.
package net.minecraft;

public interface class_5281 extends class_1936 {
    default boolean method_37368(class_2338 pos) {
        return true;
    }

    class_3218 method_8410();

    long method_8412();
}
