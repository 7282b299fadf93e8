// Stand-in for Minecraft's LevelChunk (yarn WorldChunk): a chunk in the world; only what Generator Accelerator uses.
package net.minecraft;

import java.util.Map;

/**
 * Loaded chunk: blocks come from its sections, with air where a section is empty or out of range.
 */
public class class_2818 extends class_2791 {
    private final class_1937 field_12858;

    public class_2818(class_1937 world, class_1923 pos, class_2843 upgradeData) {
        super(pos, upgradeData, world, null, 0L, null, null);
        this.field_12858 = world;
    }

    @Override
    public class_2806 method_12009() {
        return class_2806.field_12803;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int index = this.method_31602(pos.method_10264());
        if (index >= 0 && index < this.field_34545.length && !this.field_34545[index].method_38292()) {
            return this.field_34545[index].method_12254(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15);
        }
        return class_2246.field_10124.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return this.method_8320(pos).method_26227();
    }

    /** getBlockEntity: an existing one, or one made from its pending data. */
    public class_2586 method_8321(class_2338 pos) {
        class_2586 blockEntity = this.blockEntities.get(pos);
        // Unlike Minecraft, which loads the entity from the pending data, this stub drops that
        // data and makes a bare entity.
        if (blockEntity == null && this.field_34542.remove(pos) != null) {
            blockEntity = new class_2586(pos);
            this.blockEntities.put(pos, blockEntity);
        }
        return blockEntity;
    }

    public Map<class_2338, class_2586> method_12214() {
        return this.blockEntities;
    }

    /** runPostProcessing: Generator Accelerator overwrites it. */
    public void method_12221() {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }
}
