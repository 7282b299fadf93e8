// Stand-in for Minecraft's LevelAccessor (yarn WorldAccess): only what Generator Accelerator uses.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945 {
}
