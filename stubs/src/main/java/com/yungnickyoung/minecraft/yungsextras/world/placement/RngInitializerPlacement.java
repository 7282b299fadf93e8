// Stand-in for YUNG's Extras' RngInitializerPlacement: reseeds the placement random from the position and yields the
// position itself.
package com.yungnickyoung.minecraft.yungsextras.world.placement;

import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;

public class RngInitializerPlacement extends class_6797 {
    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        long xFactor = random.method_43055() | 1L;
        long zFactor = random.method_43055() | 1L;
        random.method_43052((pos.method_10263() * xFactor * 341873128712L + 12412146L) * (pos.method_10260() * zFactor * 132897987541L + 5813717L)
                ^ 423487234L);
        return Stream.of(pos);
    }
}
