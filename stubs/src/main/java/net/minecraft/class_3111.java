// Stand-in for Minecraft's NoneFeatureConfiguration (yarn DefaultFeatureConfig): only what is used.
package net.minecraft;

public class class_3111 implements class_3037 {
    public static final class_3111 field_13603 = new class_3111();
}
