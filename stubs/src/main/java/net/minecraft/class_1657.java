// Stand-in for Minecraft's PlayerEntity (yarn PlayerEntity): only the type is used here.
package net.minecraft;

public abstract class class_1657 extends class_1297 {
}
