// Stand-in for Minecraft's Heightmap (yarn Heightmap): only what Generator Accelerator uses.
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Heightmap for a chunk's 256 columns at index x + z * 16, each stored as an offset from the
 * chunk's bottom Y: with a bottom of -64, setting 70 stores 134, and reading adds -64 back.
 */
public class class_2902 {
    private final class_6490 field_13192;
    private final Predicate<class_2680> field_13193;
    private final class_2791 field_13191;

    public class_2902(class_2791 chunk, class_2903 type) {
        this.field_13193 = type.method_16402();
        this.field_13191 = chunk;
        this.field_13192 = new class_3508(32 - Integer.numberOfLeadingZeros(chunk.method_31605() + 1), 256);
    }

    /** populateHeightmaps: Generator Accelerator overwrites it. */
    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** trackUpdate: Generator Accelerator overwrites it. */
    public boolean method_12597(int x, int y, int z, class_2680 state) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    public int method_12603(int x, int z) {
        return this.field_13192.method_15211(method_12595(x, z)) + this.field_13191.method_31607();
    }

    /** Public here: the mod calls it on other heightmaps (the real mod widens its access). */
    public void method_12602(int x, int z, int height) {
        this.field_13192.method_15210(method_12595(x, z), height - this.field_13191.method_31607());
    }

    private static int method_12595(int x, int z) {
        return x + z * 16;
    }

    public enum class_2903 {
        field_13194(class_2903::notAir),
        field_13202(class_2903::notAir),
        field_13195(class_4970.class_4971::method_51366),
        field_13200(class_4970.class_4971::method_51366),
        field_13197(class_2903::blocksMotionOrFluid),
        field_13203(state -> blocksMotionOrFluid(state) && !(state.method_26204() instanceof class_2397));

        private final Predicate<class_2680> predicate;

        class_2903(Predicate<class_2680> predicate) {
            this.predicate = predicate;
        }

        public Predicate<class_2680> method_16402() {
            return this.predicate;
        }

        private static boolean notAir(class_2680 state) {
            return !state.method_26215();
        }

        private static boolean blocksMotionOrFluid(class_2680 state) {
            return state.method_51366() || !state.method_26227().method_15769();
        }
    }
}
