// Stand-in for Minecraft's WorldCarver (yarn Carver): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_2939 {
    public interface class_5874 {
        boolean shouldSkip(class_5873 context, double scaledX, double scaledY, double scaledZ, int y);
    }
}
