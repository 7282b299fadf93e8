// Stand-in for Minecraft's WorldGenRegion (yarn ChunkRegion): the chunks around one being generated, read and written
// through the level's chunks; only what Generator Accelerator uses.
package net.minecraft;

public class class_3233 implements class_5281 {
    private final class_3218 world;
    private final class_9770 field_51876;
    private final class_2791 field_28557;

    public class_3233(class_3218 world, class_9770 generationStep, class_2791 center) {
        this.world = world;
        this.field_51876 = generationStep;
        this.field_28557 = center;
    }

    @Override public int method_31605() { return this.world.method_31605(); }

    @Override public int method_31607() { return this.world.method_31607(); }

    @Override
    public class_2791 method_8392(int chunkX, int chunkZ) {
        // Reads any chunk of the level; vanilla's region throws for one outside its area.
        return this.world.method_8392(chunkX, chunkZ);
    }

    @Override
    public class_3218 method_8410() {
        return this.world;
    }

    @Override
    public long method_8412() {
        return this.world.method_8412();
    }

    /** getRandom: the level's here (vanilla derives one per region from the world seed). */
    @Override
    public class_5819 method_8409() {
        return this.world.method_8409();
    }

    public class_5455 method_30349() {
        return this.world.method_30349();
    }

    /** isOldChunkAround: whether a chunk within the radius (in chunks) holds blending data. */
    public boolean method_42109(class_1923 pos, int radius) {
        for (int x = pos.field_9181 - radius; x <= pos.field_9181 + radius; x++) {
            for (int z = pos.field_9180 - radius; z <= pos.field_9180 + radius; z++) {
                if (this.method_8392(x, z).blendingData != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public class_1923 method_33561() {
        return this.field_28557.method_12004();
    }

    /** Whether the position lies within the step's write radius of the centre (vanilla also logs a refusal). */
    @Override
    public boolean method_37368(class_2338 pos) {
        class_1923 center = this.method_33561();
        int radius = this.field_51876.comp_2806();
        if (Math.abs(center.field_9181 - (pos.method_10263() >> 4)) > radius || Math.abs(center.field_9180 - (pos.method_10260() >> 4)) > radius) {
            return false;
        }
        if (this.field_28557.method_39461()) {
            class_5539 height = this.field_28557.method_39460();
            return pos.method_10264() >= height.method_31607() && pos.method_10264() < height.method_31600();
        }
        return true;
    }

    /** getBlockState: Generator Accelerator overwrites it. */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** getFluidState: Generator Accelerator overwrites it. */
    @Override
    public class_3610 method_8316(class_2338 pos) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return this.method_30092(pos, state, flags, 512);
    }

    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        if (!this.method_37368(pos)) {
            return false;
        }
        // Sets only the chunk's state; vanilla also handles block entities, marks post-processing
        // and reports the change.
        this.method_22350(pos).method_12010(pos, state, false);
        return true;
    }
}
