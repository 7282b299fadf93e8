// Stand-in for Minecraft's ImprovedNoise (yarn PerlinNoiseSampler): vanilla's Perlin noise over a shuffled table.
package net.minecraft;

/**
 * Only the five-argument sample is here. Vanilla also has a three-argument sample that passes
 * zeros for y scale and y max, and a sampleDerivative method.
 */
public final class class_3756 {
    private static final int[][] GRADIENTS = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
            {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}, {1, 1, 0}, {0, -1, 1}, {-1, 1, 0}, {0, -1, -1}};

    private final byte[] field_16590;
    public final double field_16591;
    public final double field_16589;
    public final double field_16588;

    public class_3756(class_5819 random) {
        this.field_16591 = random.method_43058() * 256.0;
        this.field_16589 = random.method_43058() * 256.0;
        this.field_16588 = random.method_43058() * 256.0;
        this.field_16590 = new byte[256];
        for (int i = 0; i < 256; i++) {
            this.field_16590[i] = (byte) i;
        }
        for (int i = 0; i < 256; i++) {
            int j = random.method_43048(256 - i);
            byte swap = this.field_16590[i];
            this.field_16590[i] = this.field_16590[i + j];
            this.field_16590[i + j] = swap;
        }
    }

    /** sample(x, y, z, yScale, yMax) */
    public double method_16447(double x, double y, double z, double yScale, double yMax) {
        double dx = x + this.field_16591;
        double dy = y + this.field_16589;
        double dz = z + this.field_16588;
        int sx = (int) Math.floor(dx);
        int sy = (int) Math.floor(dy);
        int sz = (int) Math.floor(dz);
        double lx = dx - sx;
        double ly = dy - sy;
        double lz = dz - sz;
        double offset = 0.0;
        if (yScale != 0.0) {
            double limit = yMax >= 0.0 && yMax < ly ? yMax : ly;
            offset = Math.floor(limit / yScale + (double) 1.0E-7F) * yScale;
        }
        return this.sample(sx, sy, sz, lx, ly - offset, lz, ly);
    }

    private int hash(int value) {
        return this.field_16590[value & 0xFF] & 0xFF;
    }

    private static double grad(int hash, double x, double y, double z) {
        int[] gradient = GRADIENTS[hash & 15];
        return gradient[0] * x + gradient[1] * y + gradient[2] * z;
    }

    private static double fade(double value) {
        return value * value * value * (value * (value * 6.0 - 15.0) + 10.0);
    }

    private static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    private double sample(int sx, int sy, int sz, double lx, double ly, double lz, double fadeY) {
        int a = this.hash(sx);
        int b = this.hash(sx + 1);
        int aa = this.hash(a + sy);
        int ab = this.hash(a + sy + 1);
        int ba = this.hash(b + sy);
        int bb = this.hash(b + sy + 1);
        double g000 = grad(this.hash(aa + sz), lx, ly, lz);
        double g100 = grad(this.hash(ba + sz), lx - 1.0, ly, lz);
        double g010 = grad(this.hash(ab + sz), lx, ly - 1.0, lz);
        double g110 = grad(this.hash(bb + sz), lx - 1.0, ly - 1.0, lz);
        double g001 = grad(this.hash(aa + sz + 1), lx, ly, lz - 1.0);
        double g101 = grad(this.hash(ba + sz + 1), lx - 1.0, ly, lz - 1.0);
        double g011 = grad(this.hash(ab + sz + 1), lx, ly - 1.0, lz - 1.0);
        double g111 = grad(this.hash(bb + sz + 1), lx - 1.0, ly - 1.0, lz - 1.0);
        double fx = fade(lx);
        double fy = fade(fadeY);
        double fz = fade(lz);
        return lerp(fz, lerp(fy, lerp(fx, g000, g100), lerp(fx, g010, g110)), lerp(fy, lerp(fx, g001, g101), lerp(fx, g011, g111)));
    }
}
