// Stand-in for Nature's Spirit's LargePumpkinFeature: Generator Accelerator overwrites its placement (which throws
// here otherwise); Nature's Spirit's own placement is kept in original(...) for the tests to compare with.
package net.hibiscus.naturespirit.world.feature;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3481;
import net.minecraft.class_4634;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

public class LargePumpkinFeature extends class_3031<class_4634> {
    public LargePumpkinFeature(Codec<class_4634> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_4634> context) {
        throw new UnsupportedOperationException("overwritten by Generator Accelerator");
    }

    /** A 2x2 of the block, doubled below over air or dirt, with some blocks on top; nothing if the top is not clear. */
    public boolean original(class_5821<class_4634> context) {
        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        class_2350 direction = class_2350.class_2353.field_11062.method_10183(level.method_8409());
        class_2350 side = direction.method_10170();
        class_2680 state = context.method_33656().field_21229.method_23455(context.method_33654(), origin);
        List<class_2338> square = List.of(origin, origin.method_10069(direction.method_10148(), 0, direction.method_10165()),
                origin.method_10069(side.method_10148(), 0, side.method_10165()),
                origin.method_10069(direction.method_10148() + side.method_10148(), 0, direction.method_10165() + side.method_10165()));
        for (class_2338 pos : square) {
            if (!level.method_22347(pos.method_10069(0, 1, 0))) {
                return false;
            }
        }
        square.forEach(pos -> level.method_8652(pos, state, 1));
        class_2338 below = origin.method_10069(0, -1, 0);
        if (level.method_22347(below) || level.method_8320(below).method_26164(class_3481.field_29822)) {
            square.forEach(pos -> level.method_8652(pos.method_10069(0, -1, 0), state, 1));
        }
        for (class_2338 pos : square) {
            if (context.method_33654().method_43056()) {
                level.method_8652(pos.method_10069(0, 1, 0), state, 1);
            }
        }
        return true;
    }
}
