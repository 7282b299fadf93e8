// Stand-in for Minecraft's BiomeManager (yarn BiomeAccess): vanilla's fuzzed zoom from quart positions to blocks.
package net.minecraft;

import com.google.common.hash.Hashing;

/**
 * Lacks vanilla's withSource and the getBiomeForNoiseGen methods that read the storage directly.
 */
public class class_4543 {
    private final class_4544 field_20640;
    private final long field_20641;

    public class_4543(class_4544 storage, long seed) {
        this.field_20640 = storage;
        this.field_20641 = seed;
    }

    /** hashSeed */
    public static long method_27984(long seed) {
        return Hashing.sha256().hashLong(seed).asLong();
    }

    /** getBiome: the biome of the nearest of the eight surrounding quart cells, after a seeded jitter. */
    public class_6880<class_1959> method_22393(class_2338 pos) {
        int x = pos.method_10263() - 2;
        int y = pos.method_10264() - 2;
        int z = pos.method_10260() - 2;
        int qx = x >> 2;
        int qy = y >> 2;
        int qz = z >> 2;
        double fx = (double) (x & 3) / 4.0;
        double fy = (double) (y & 3) / 4.0;
        double fz = (double) (z & 3) / 4.0;
        int best = 0;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int corner = 0; corner < 8; corner++) {
            boolean lowX = (corner & 4) == 0;
            boolean lowY = (corner & 2) == 0;
            boolean lowZ = (corner & 1) == 0;
            double distance = distance(this.field_20641, lowX ? qx : qx + 1, lowY ? qy : qy + 1, lowZ ? qz : qz + 1,
                    lowX ? fx : fx - 1.0, lowY ? fy : fy - 1.0, lowZ ? fz : fz - 1.0);
            if (bestDistance > distance) {
                best = corner;
                bestDistance = distance;
            }
        }
        return this.field_20640.method_16359((best & 4) == 0 ? qx : qx + 1, (best & 2) == 0 ? qy : qy + 1, (best & 1) == 0 ? qz : qz + 1);
    }

    private static double distance(long seed, int x, int y, int z, double fx, double fy, double fz) {
        long mixed = mix(mix(mix(mix(mix(mix(seed, x), y), z), x), y), z);
        double ox = offset(mixed);
        mixed = mix(mixed, seed);
        double oy = offset(mixed);
        mixed = mix(mixed, seed);
        double oz = offset(mixed);
        return (fz + oz) * (fz + oz) + (fy + oy) * (fy + oy) + (fx + ox) * (fx + ox);
    }

    private static long mix(long seed, long salt) {
        return seed * (seed * 6364136223846793005L + 1442695040888963407L) + salt;
    }

    private static double offset(long seed) {
        return ((double) Math.floorMod(seed >> 24, 1024) / 1024.0 - 0.5) * 0.9;
    }

    public interface class_4544 {
        class_6880<class_1959> method_16359(int biomeX, int biomeY, int biomeZ);
    }
}
