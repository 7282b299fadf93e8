// Stand-in for Minecraft's GenerationChunkHolder (yarn AbstractChunkHolder): only the type is used here.
package net.minecraft;

public abstract class class_9761 {
}
