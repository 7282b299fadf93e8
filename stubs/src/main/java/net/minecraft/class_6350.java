// Stand-in for Minecraft's Aquifer (yarn AquiferSampler): only the types are used here.
package net.minecraft;

public interface class_6350 {
    /** FluidPicker: the fluid level at a position (aquifers are not rebuilt here). */
    interface class_6565 {
    }
}
