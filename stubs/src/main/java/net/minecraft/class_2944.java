// Stand-in for Minecraft's TreeFeature (yarn TreeFeature): growing a tree is the game's and is not rebuilt here.
package net.minecraft;

public class class_2944 extends class_3031<class_4643> {
    @Override
    public boolean method_13151(class_5821<class_4643> context) {
        return false;
    }
}
