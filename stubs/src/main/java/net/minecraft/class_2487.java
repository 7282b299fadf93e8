// Stand-in for Minecraft's CompoundTag (yarn NbtCompound): only the type is used here.
package net.minecraft;

public class class_2487 {
}
