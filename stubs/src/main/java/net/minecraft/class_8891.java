// Stand-in for Minecraft's PoolAliasLookup (yarn StructurePoolAliasLookup): only the type is used here.
package net.minecraft;

public interface class_8891 {
}
