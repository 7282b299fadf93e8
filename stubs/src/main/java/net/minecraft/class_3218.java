// Stand-in for Minecraft's ServerLevel (yarn ServerWorld): the level of class_1937; points of interest are not tracked.
package net.minecraft;

public class class_3218 extends class_1937 implements class_5281 {
    private final long seed;

    public class_3218(class_5539 height) {
        this(height, 0L);
    }

    public class_3218(class_5539 height, long seed) {
        super(height);
        this.seed = seed;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    @Override
    public long method_8412() {
        return this.seed;
    }

    /** getChunkManager: the chunk manager is not rebuilt here. */
    public class_3215 method_14178() {
        // Null here; vanilla's level returns its chunk cache.
        return null;
    }

    /** onBlockChanged: would update points of interest; none are tracked here. */
    public void method_19282(class_2338 pos, class_2680 oldState, class_2680 newState) {
    }
}
