// Stand-in for Minecraft's FeatureConfiguration (yarn FeatureConfig): only the type is used here.
package net.minecraft;

public interface class_3037 {
}
