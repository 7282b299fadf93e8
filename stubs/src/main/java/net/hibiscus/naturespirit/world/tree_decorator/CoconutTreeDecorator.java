// Stand-in for Nature's Spirit's CoconutTreeDecorator: Generator Accelerator overwrites its placement (which throws
// here otherwise); Nature's Spirit's own placement is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.tree_decorator;

import java.util.List;

import net.hibiscus.naturespirit.blocks.CoconutBlock;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4662;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public class CoconutTreeDecorator extends class_4662 {
    private final float probability;

    public CoconutTreeDecorator(float probability) {
        this.probability = probability;
    }

    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** With the probability: coconuts, each side at even odds, on the air beside the top three log levels. */
    public void original(class_7402 generator) {
        class_5819 random = generator.method_43320();
        List<class_2338> logs = generator.method_43321();
        if (random.method_43057() >= this.probability || logs.isEmpty()) {
            return;
        }
        int minY = logs.get(logs.size() - 1).method_10264() - 2;
        for (class_2338 log : logs) {
            if (log.method_10264() < minY) {
                continue;
            }
            for (class_2350 direction : List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)) {
                if (random.method_43057() <= 0.5F) {
                    class_2350 facing = direction.method_10153();
                    class_2338 pos = log.method_10069(facing.method_10148(), 0, facing.method_10165());
                    if (generator.method_43317(pos)) {
                        generator.method_43318(pos, class_7923.field_41175.method_10223(class_2960.method_60655("natures_spirit", "coconut"))
                                .method_9564().method_11657(CoconutBlock.FACING, facing));
                    }
                }
            }
        }
    }
}
