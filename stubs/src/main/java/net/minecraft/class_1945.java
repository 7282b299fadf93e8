// Stand-in for Minecraft's LevelWriter (yarn ModifiableWorld): only what Generator Accelerator uses.
package net.minecraft;

public interface class_1945 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
}
