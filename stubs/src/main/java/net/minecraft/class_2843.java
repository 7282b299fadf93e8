// Stand-in for Minecraft's UpgradeData (yarn UpgradeData): only the type is used here.
package net.minecraft;

public class class_2843 {
}
