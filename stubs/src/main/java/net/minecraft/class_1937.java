// Stand-in for Minecraft's Level (yarn World): a map of chunks (proto-chunks made on first use) over one height
// range, reading and writing blocks through them; a placed liquid block schedules its fluid tick (which nothing
// keeps here) as LiquidBlock.onPlace does; no ticking, lighting or neighbour updates.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1936 {
    private final class_5539 height;
    private final Map<Long, class_2791> chunks = new HashMap<>();
    private final class_5819 random = new class_5820(0L);

    public class_1937(class_5539 height) {
        this.height = height;
    }

    @Override public int method_31605() { return this.height.method_31605(); }

    @Override public int method_31607() { return this.height.method_31607(); }

    @Override
    public class_2791 method_8392(int chunkX, int chunkZ) {
        return this.chunks.computeIfAbsent((long) chunkX << 32 | chunkZ & 0xFFFFFFFFL,
                key -> new class_2839(new class_1923(chunkX, chunkZ), null, null, null, null, this, null, null));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return this.method_22350(pos).method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return this.method_22350(pos).method_8316(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return this.method_22350(pos).blockEntities.get(pos);
    }

    /** getRandom: seeded with 0 here (vanilla's is unseeded). */
    @Override
    public class_5819 method_8409() {
        return this.random;
    }

    /** getRegistryManager: no registries are held here. */
    public class_5455 method_30349() {
        return null;
    }

    /** getEntitiesByClass: no entities live in this level. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return List.of();
    }

    /**
     * Flags are ignored and this always returns true. Vanilla World returns false outside the
     * height range or when the state does not change.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        this.method_22350(pos).method_12010(pos, state, false);
        if (state.method_26204() instanceof class_2404) {
            this.method_39281(pos, state.method_26227().method_15772(), 5); // water's tick delay
        }
        return true;
    }
}
