// Stand-in for Minecraft's PositionalRandomFactory (yarn RandomSplitter): only what Generator Accelerator uses.
package net.minecraft;

public interface class_6574 {
    class_5819 method_38418(int x, int y, int z);

    default class_5819 method_38419(class_2338 pos) {
        return this.method_38418(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /** split(name) */
    class_5819 method_38995(String name);
}
