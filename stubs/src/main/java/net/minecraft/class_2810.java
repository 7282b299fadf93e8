// Stand-in for Minecraft's StructureAccess (yarn StructureHolder): only the type is used here.
package net.minecraft;

public interface class_2810 {
}
