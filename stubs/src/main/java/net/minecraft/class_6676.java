// Stand-in for Minecraft's Xoroshiro128PlusPlus (yarn Xoroshiro128PlusPlusRandomImpl): the generator's state and step.
package net.minecraft;

public class class_6676 {
    public long field_35146;
    public long field_35147;

    public class_6676(long seedLo, long seedHi) {
        if ((seedLo | seedHi) == 0L) {
            seedLo = 0x9E3779B97F4A7C15L;
            seedHi = 0x6A09E667F3BCC909L;
        }
        this.field_35146 = seedLo;
        this.field_35147 = seedHi;
    }

    public long method_39338() {
        long lo = this.field_35146;
        long hi = this.field_35147;
        long result = Long.rotateLeft(lo + hi, 17) + lo;
        hi ^= lo;
        this.field_35146 = Long.rotateLeft(lo, 49) ^ hi ^ hi << 21;
        this.field_35147 = Long.rotateLeft(hi, 28);
        return result;
    }
}
