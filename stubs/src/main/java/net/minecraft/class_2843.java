// Stand-in for Minecraft's UpgradeData (yarn UpgradeData): data to upgrade a chunk from an older version; none here.
package net.minecraft;

public class class_2843 {
    /** upgrade: nothing is left to upgrade in a chunk of this version. */
    public void method_12356(class_2818 chunk) {
    }
}
