// Stand-in for Minecraft's WorldgenRandom (yarn ChunkRandom): seeds its base random for a chunk; only what Generator
// Accelerator uses.
package net.minecraft;

public class class_2919 extends class_5820 {
    private final class_5819 baseRandom;

    public class_2919(class_5819 baseRandom) {
        super(0L);
        this.baseRandom = baseRandom;
    }

    @Override
    public void method_43052(long seed) {
        if (this.baseRandom != null) {
            this.baseRandom.method_43052(seed);
        }
    }

    @Override
    public int next(int bits) {
        return this.baseRandom.next(bits);
    }

    /** setLargeFeatureSeed */
    public void method_12663(long worldSeed, int chunkX, int chunkZ) {
        this.method_43052(worldSeed);
        long a = this.method_43055();
        long b = this.method_43055();
        this.method_43052((long) chunkX * a ^ (long) chunkZ * b ^ worldSeed);
    }
}
