// Stand-in for Minecraft's Climate (yarn MultiNoiseUtil): only the types are used here.
package net.minecraft;

public class class_6544 {
    public interface class_6552 {
    }
}
