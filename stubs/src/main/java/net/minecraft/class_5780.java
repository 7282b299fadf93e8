// Stand-in for Minecraft's MultifaceGrowthConfiguration (yarn MultifaceGrowthFeatureConfig): only what Generator Accelerator uses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5780 implements class_3037 {
    public final class_5778 field_37709;
    public final int field_28430;
    public final float field_28434;
    public final class_6885<class_2248> field_28435;
    private final List<class_2350> directions = new ArrayList<>();

    public class_5780(class_5778 lichen, int searchRange, boolean placeOnFloor, boolean placeOnCeiling, boolean placeOnWalls, float spreadChance,
                      class_6885<class_2248> canPlaceOn) {
        this.field_37709 = lichen;
        this.field_28430 = searchRange;
        this.field_28434 = spreadChance;
        this.field_28435 = canPlaceOn;
        if (placeOnCeiling) {
            this.directions.add(class_2350.field_11036);
        }
        if (placeOnFloor) {
            this.directions.add(class_2350.field_11033);
        }
        if (placeOnWalls) {
            class_2350.class_2353.field_11062.method_29716().forEach(this.directions::add);
        }
    }

    public List<class_2350> method_43295(class_5819 random) {
        List<class_2350> shuffled = new ArrayList<>(this.directions);
        class_156.method_43028(shuffled, random);
        return shuffled;
    }

    public List<class_2350> method_43296(class_5819 random, class_2350 excluded) {
        List<class_2350> shuffled = new ArrayList<>(this.directions);
        shuffled.remove(excluded);
        class_156.method_43028(shuffled, random);
        return shuffled;
    }
}
