// Stand-in for Minecraft's FlowingFluid (yarn FlowableFluid): only what Generator Accelerator uses.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
}
