// Stand-in for Minecraft's FeaturePoolElement (yarn FeaturePoolElement): only what Generator Accelerator uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3776 extends class_3784 {
    private final class_2487 field_16662;

    /**
     * Takes only the projection. Vanilla's constructor also takes the placed feature, so this
     * element holds no feature to place.
     */
    public class_3776(class_3785.class_3786 projection) {
        super(projection);
        this.field_16662 = new class_2487();
        this.field_16662.method_10582("name", "minecraft:bottom");
        this.field_16662.method_10582("final_state", "minecraft:air");
        this.field_16662.method_10582("pool", "minecraft:empty");
        this.field_16662.method_10582("target", "minecraft:empty");
        this.field_16662.method_10582("joint", "rollable");
    }

    @Override
    public List<class_3499.class_3501> method_16627(class_3485 manager, class_2338 pos, class_2470 rotation, class_5819 random) {
        List<class_3499.class_3501> list = new ArrayList<>();
        list.add(new class_3499.class_3501(pos, class_2246.field_16540.method_9564()
                .method_11657(class_3748.field_23262, class_5000.method_26425(class_2350.field_11033, class_2350.field_11035)), this.field_16662));
        return list;
    }
}
