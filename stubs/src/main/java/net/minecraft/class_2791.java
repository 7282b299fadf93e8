// Stand-in for Minecraft's ChunkAccess (yarn Chunk): only what Generator Accelerator uses.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

public abstract class class_2791 implements class_5539 {
    protected final class_1923 field_34538;
    protected final Map<class_2902.class_2903, class_2902> field_34541 = new EnumMap<>(class_2902.class_2903.class);
    protected final class_5539 field_34544;
    protected final class_2826[] field_34545;

    public class_2791(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry,
                      long inhabitedTime, class_2826[] sections, class_6749 blendingData) {
        this.field_34538 = pos;
        this.field_34544 = heightLimitView;
        this.field_34545 = new class_2826[heightLimitView.method_32890()];
        for (int i = 0; i < this.field_34545.length; i++) {
            this.field_34545[i] = sections != null && sections[i] != null ? sections[i] : new class_2826(biomeRegistry);
        }
    }

    /** setBlockState: writes the block into its section (no light or heightmap upkeep here). */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        class_2826 section = this.method_38259(this.method_31602(y));
        return section.method_12256(pos.method_10263() & 15, y & 15, pos.method_10260() & 15, state, false);
    }

    public class_2826[] method_12006() {
        return this.field_34545;
    }

    public class_2826 method_38259(int index) {
        return this.field_34545[index];
    }

    /** The bottom Y of the highest section holding a block other than air, or the bottom Y when all are empty. */
    public int method_12031() {
        for (int i = this.field_34545.length - 1; i >= 0; i--) {
            if (!this.field_34545[i].method_38292()) {
                return this.method_31604(i) << 4;
            }
        }
        return this.method_31607();
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        return this.field_34541.computeIfAbsent(type, t -> new class_2902(this, t));
    }

    /** findBlockLightSources: Generator Accelerator overwrites it. */
    public void method_51524(BiConsumer<class_2338, class_2680> output) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    @Override public int method_31605() { return this.field_34544.method_31605(); }

    @Override public int method_31607() { return this.field_34544.method_31607(); }
}
