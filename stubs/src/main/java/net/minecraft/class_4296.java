// Stand-in for Minecraft's ProtoChunkTicks (yarn SimpleTickScheduler): only the type is used here.
package net.minecraft;

public class class_4296<T> {
}
