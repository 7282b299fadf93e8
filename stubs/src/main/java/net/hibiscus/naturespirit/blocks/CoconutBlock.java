// Stand-in for Nature's Spirit's CoconutBlock: a coconut hanging from the side it faces away from.
package net.hibiscus.naturespirit.blocks;

import net.minecraft.class_2248;
import net.minecraft.class_2741;
import net.minecraft.class_2753;

public class CoconutBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481;

    public CoconutBlock() {
        super(false, false, 0, FACING);
    }
}
