/*
 * Holder that cannot be instantiated; its only hook, tryNativeSlabFill, always returns false.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.natives;

public final class LatticeSlabNative {


    private LatticeSlabNative() {
    }


    public static boolean tryNativeSlabFill() {
        return false;
    }
}
