// Stand-in for Minecraft's BulkSectionAccess (yarn ChunkSectionCache): sections of a level looked up by position.
package net.minecraft;

/**
 * Fetches each section afresh, without Minecraft's caching and section locking, so close releases
 * nothing.
 */
public class class_5867 implements AutoCloseable {
    private final class_1936 world;

    public class_5867(class_1936 world) {
        this.world = world;
    }

    public class_2826 method_33944(class_2338 pos) {
        if (this.world.method_31601(pos.method_10264())) {
            return null;
        }
        class_2791 chunk = this.world.method_8392(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return chunk.method_38259(chunk.method_31602(pos.method_10264()));
    }

    public class_2680 method_33946(class_2338 pos) {
        class_2826 section = this.method_33944(pos);
        return section == null ? class_2246.field_10124.method_9564() : section.method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
    }

    @Override
    public void close() {
    }
}
