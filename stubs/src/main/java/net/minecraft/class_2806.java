// Stand-in for Minecraft's ChunkStatus (yarn ChunkStatus): only the statuses Generator Accelerator names.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_16422 = new class_2806();
}
