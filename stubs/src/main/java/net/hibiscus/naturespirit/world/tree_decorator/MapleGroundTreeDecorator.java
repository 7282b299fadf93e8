// Stand-in for Nature's Spirit's MapleGroundTreeDecorator: Generator Accelerator overwrites its placement (which
// throws here otherwise); Nature's Spirit's own placement is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.tree_decorator;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_4651;
import net.minecraft.class_4662;
import net.minecraft.class_7923;

public class MapleGroundTreeDecorator extends class_4662 {
    private final class_4651 provider;
    private final class_4651 provider2;

    public MapleGroundTreeDecorator(class_4651 provider, class_4651 provider2) {
        this.provider = provider;
        this.provider2 = provider2;
    }

    @Override
    public void method_23469(class_7402 generator) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /**
     * Around each bottom log, in a 5x5 without its corners: the first soil from 2 above to 3 below (stopping below the
     * log's level at a non-air block) gets the provider's block, the outer ring's from provider2 with a 1 in 50
     * shiitake mushroom on top.
     */
    public void original(class_7402 generator) {
        List<class_2338> logs = generator.method_43321();
        if (logs.isEmpty()) {
            return;
        }
        int baseY = logs.get(0).method_10264();
        for (class_2338 log : logs) {
            if (log.method_10264() != baseY) {
                continue;
            }
            for (int dx = -2; dx <= 2; ++dx) {
                for (int dz = -2; dz <= 2; ++dz) {
                    if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                        continue;
                    }
                    boolean outer = Math.abs(dx) == 2 || Math.abs(dz) == 2;
                    this.setColumn(generator, log.method_10069(dx, 0, dz), outer ? this.provider2 : this.provider, outer);
                }
            }
        }
    }

    private void setColumn(class_7402 generator, class_2338 origin, class_4651 stateProvider, boolean outer) {
        for (int dy = 2; dy >= -3; --dy) {
            class_2338 pos = origin.method_10069(0, dy, 0);
            if (class_3031.method_27368(generator.method_43316(), pos)) {
                generator.method_43318(pos, stateProvider.method_23455(generator.method_43320(), origin));
                if (outer && generator.method_43317(pos.method_10069(0, 1, 0)) && generator.method_43320().method_43048(50) == 0) {
                    generator.method_43318(pos.method_10069(0, 1, 0),
                            class_7923.field_41175.method_10223(class_2960.method_60655("natures_spirit", "shiitake_mushroom")).method_9564());
                }
                return;
            }
            if (!generator.method_43317(pos) && dy < 0) {
                return;
            }
        }
    }
}
