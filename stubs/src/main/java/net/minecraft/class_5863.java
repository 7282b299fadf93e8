// Stand-in for Minecraft's FloatProvider (yarn FloatProvider): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_5863 implements class_7373 {
}
