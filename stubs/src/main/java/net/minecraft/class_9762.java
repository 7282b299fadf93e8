// Stand-in for Minecraft's StaticCache2D (yarn BoundedRegionArray): values made once for a square of chunk
// positions. create/get/contains keep vanilla's names in plain words (the mod never names them).
package net.minecraft;

import java.util.function.Consumer;

public class class_9762<T> {
    private final int field_51878;
    private final int field_51879;
    private final int field_51880;
    private final int field_51881;
    private final Object[] field_51882;

    private class_9762(int minX, int minZ, int sizeX, int sizeZ, class_9763<T> initializer) {
        this.field_51878 = minX;
        this.field_51879 = minZ;
        this.field_51880 = sizeX;
        this.field_51881 = sizeZ;
        this.field_51882 = new Object[sizeX * sizeZ];
        for (int x = minX; x < minX + sizeX; x++) {
            for (int z = minZ; z < minZ + sizeZ; z++) {
                this.field_51882[this.method_60486(x, z)] = initializer.get(x, z);
            }
        }
    }

    public static <T> class_9762<T> create(int centerX, int centerZ, int range, class_9763<T> initializer) {
        return new class_9762<>(centerX - range, centerZ - range, 2 * range + 1, 2 * range + 1, initializer);
    }

    @SuppressWarnings("unchecked")
    public T get(int x, int z) {
        if (!this.contains(x, z)) {
            throw new IllegalArgumentException("Requested out of range value (" + x + "," + z + ")");
        }
        return (T) this.field_51882[this.method_60486(x, z)];
    }

    public boolean contains(int x, int z) {
        int dx = x - this.field_51878;
        int dz = z - this.field_51879;
        return dx >= 0 && dx < this.field_51880 && dz >= 0 && dz < this.field_51881;
    }

    /** forEach: Generator Accelerator overwrites it. */
    public void method_60484(Consumer<T> consumer) {
        // This and method_60486 throw in this stub, unlike Minecraft, where they visit each stored
        // value and map (x, z) to its array slot. The constructor and get call method_60486, so
        // they throw too.
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** getIndex: Generator Accelerator overwrites it. */
    private int method_60486(int x, int z) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    @FunctionalInterface
    public interface class_9763<T> {
        T get(int x, int z);
    }
}
